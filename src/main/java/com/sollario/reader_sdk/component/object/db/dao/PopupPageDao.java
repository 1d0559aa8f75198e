package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.PopupPage;

/** The PopupPage table (pages shown over the reader); PopupPageDao_Impl holds the statements. */
@Dao
public abstract class PopupPageDao extends BaseReaderPageDao<PopupPage> {
    @Override
    public String getTableName() {
        return "PopupPage";
    }
}
