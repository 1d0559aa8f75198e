package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The page lookups shared by the page tables (ReaderPage, PopupPage, PageZero, TemplatePage).
 * They are built here as raw queries on {@link #getTableName()}: an edition guid, a page type and
 * a page id narrow the rows when given, and pages come in page order.
 */
public abstract class BaseReaderPageDao<T extends BaseReaderPage> implements BaseDao<T> {

    public abstract String getTableName();

    public abstract T get(SupportSQLiteQuery query);

    public abstract List<T> getList(SupportSQLiteQuery query);

    public abstract LiveData<T> getLive(SupportSQLiteQuery query);

    public abstract LiveData<List<T>> getLiveList(SupportSQLiteQuery query);

    /** Runs a raw statement that changes rows; answers the first column of a returned row. */
    public abstract boolean delete(SupportSQLiteQuery query);

    /** Runs a raw query whose first column says whether a page is bookmarked. */
    public abstract boolean isBookmarkedQuery(SupportSQLiteQuery query);

    /** The first page of each edition, for the editions that have one. */
    public List<T> getFirstPages(List<String> editionGuids, String pageType) {
        List<T> pages = new ArrayList<>();
        for (String editionGuid : editionGuids) {
            T page = get(select(editionGuid, pageType, null, false, " LIMIT 1"));
            if (page != null) {
                pages.add(page);
            }
        }
        return pages;
    }

    public List<T> getPages(String editionGuid, String pageType) {
        return getPages(editionGuid, pageType, false);
    }

    /** The pages of a type across every edition; with includeBookmarks only bookmarked ones. */
    public List<T> getPages2(String pageType, boolean includeBookmarks) {
        return getPages(null, pageType, includeBookmarks);
    }

    public T getPage(String pageGuid) {
        return getPage(null, null, pageGuid);
    }

    public T getPage(String editionGuid, String pageType, String pageGuid) {
        return get(select(editionGuid, pageType, pageGuid, false, " LIMIT 1"));
    }

    /** An edition's pages of a type; with includeBookmarks only its bookmarked pages. */
    public List<T> getPages(String editionGuid, String pageType, boolean includeBookmarks) {
        return getList(select(editionGuid, pageType, null, includeBookmarks, ""));
    }

    /**
     * Deletes an edition's pages of a type, or the one page with pageGuid. The status is the
     * subclasses' to use; the rows chosen here do not depend on it.
     */
    public void deletePages(String editionGuid, String pageType, String pageGuid, int status) {
        List<Object> args = new ArrayList<>();
        String where = where(editionGuid, pageType, pageGuid, false, args);
        delete(new SimpleSQLiteQuery("DELETE FROM " + getTableName() + where, args.toArray()));
    }

    /** One LiveData per page of the edition, each following that page's row. */
    public List<LiveData<T>> getDistinctPages(String editionGuid, String pageType) {
        List<LiveData<T>> pages = new ArrayList<>();
        for (T page : getPages(editionGuid, pageType, false)) {
            pages.add(getLive(select(null, null, page.getId(), false, " LIMIT 1")));
        }
        return pages;
    }

    public void insertPages(List<? extends T> pages) {
        for (T page : pages) {
            upsertPage(page);
        }
    }

    public void upsertPage(T page) {
        upsert(page);
    }

    private SupportSQLiteQuery select(String editionGuid, String pageType, String pageGuid,
                                      boolean bookmarkedOnly, String limit) {
        List<Object> args = new ArrayList<>();
        String where = where(editionGuid, pageType, pageGuid, bookmarkedOnly, args);
        return new SimpleSQLiteQuery("SELECT * FROM " + getTableName() + where
                + " ORDER BY pageNum ASC" + limit, args.toArray());
    }

    private static String where(String editionGuid, String pageType, String pageGuid,
                                boolean bookmarkedOnly, List<Object> args) {
        List<String> terms = new ArrayList<>();
        if (!TextUtils.isEmpty(editionGuid)) {
            terms.add("editionGuid = ?");
            args.add(editionGuid);
        }
        if (!TextUtils.isEmpty(pageType)) {
            terms.add("pageType = ?");
            args.add(pageType);
        }
        if (!TextUtils.isEmpty(pageGuid)) {
            terms.add("id = ?");
            args.add(pageGuid);
        }
        if (bookmarkedOnly) {
            terms.add("isBookmarked = 1");
        }
        return terms.isEmpty() ? "" : " WHERE " + TextUtils.join(" AND ", terms);
    }
}
