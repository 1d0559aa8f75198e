package com.sollario.reader_sdk.component.object.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import java.util.List;

/**
 * The TemplateEdition table. Lookups are raw queries; the two by-guid lookups answer one column of the
 * edition with that id.
 */
@Dao
public abstract class TemplateEditionDao implements BaseDao<TemplateEdition> {
    public abstract TemplateEdition get(SupportSQLiteQuery query);

    public abstract List<TemplateEdition> getList(SupportSQLiteQuery query);

    public abstract LiveData<TemplateEdition> getLive(SupportSQLiteQuery query);

    public abstract LiveData<List<TemplateEdition>> getLiveList(SupportSQLiteQuery query);

    public abstract boolean delete(SupportSQLiteQuery query);

    public abstract boolean isBookmarkedQuery(SupportSQLiteQuery query);

    public abstract String getPopupListUrlForEditionGuid(String editionGuid);

    public abstract String getPubGuidForEditionGuid(String editionGuid);
}
