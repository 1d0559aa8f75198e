package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.db.ContentDatabase;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The constructor takes kind first, unlike the other task classes, where it comes last.
 */
public final class MultiDaoListTask implements Function1 {
    // Selects which string-and-list operation invoke runs.
    public final int kind;
    public final String guid;
    public final List list;

    public MultiDaoListTask(int kind, String guid, List list) {
        this.kind = kind;
        this.guid = guid;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 counts cached objects (guid holds the SQL), 1 deletes the articles with the
        // listed guids and any other value reads them, through the content database.
        switch (this.kind) {
            case 0: {
                String guid = this.guid;
                return CacheDao_Impl.callCount(guid, this.list, (SQLiteConnection) obj);
            }
            case 1: {
                ContentDatabase.getInstance().getTemplateArticleDao().deleteByGuid(this.list);
                return null;
            }
            default: {
                return ContentDatabase.getInstance().getTemplateArticleDao().getArticlesUnordered(this.list);
            }
        }
    }
}
