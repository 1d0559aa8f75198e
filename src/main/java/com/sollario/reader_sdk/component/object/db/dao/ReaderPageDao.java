package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

/** The ReaderPage table (replica pages); ReaderPageDao_Impl holds the statements. */
@Dao
public abstract class ReaderPageDao extends BaseReaderPageDao<ReaderPage> {
    @Override
    public String getTableName() {
        return "ReaderPage";
    }
}
