package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.PageZero;

/** The PageZero table (cover pages); PageZeroDao_Impl holds the statements. */
@Dao
public abstract class PageZeroDao extends BaseReaderPageDao<PageZero> {
    @Override
    public String getTableName() {
        return "PageZero";
    }
}
