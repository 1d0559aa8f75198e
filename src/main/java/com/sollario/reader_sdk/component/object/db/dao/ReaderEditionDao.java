package com.sollario.reader_sdk.component.object.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

/**
 * The ReaderEdition table. Lookups are raw queries; the two by-guid lookups answer one column of the
 * edition with that id.
 */
@Dao
public abstract class ReaderEditionDao implements BaseDao<ReaderEdition> {
    public abstract ReaderEdition get(SupportSQLiteQuery query);

    public abstract List<ReaderEdition> getList(SupportSQLiteQuery query);

    public abstract LiveData<ReaderEdition> getLive(SupportSQLiteQuery query);

    public abstract LiveData<List<ReaderEdition>> getLiveList(SupportSQLiteQuery query);

    public abstract boolean delete(SupportSQLiteQuery query);

    public abstract boolean isBookmarkedQuery(SupportSQLiteQuery query);

    public abstract String getPopupListUrlForEditionGuid(String editionGuid);

    public abstract String getPubGuidForEditionGuid(String editionGuid);
}
