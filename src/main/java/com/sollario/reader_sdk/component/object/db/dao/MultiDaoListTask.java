package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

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
        // Kind 0 goes to CacheDao_Impl, and 1 and any other value go to TemplateArticleDao_Impl.
        // Every branch passes guid and the list through unchanged.
        switch (this.kind) {
            case 0: {
                String guid = this.guid;
                return CacheDao_Impl.countCachedObjectsIn(guid, this.list, (SQLiteConnection) obj);
            }
            case 1: {
                String guid = this.guid;
                return TemplateArticleDao_Impl.deleteArticlesByGuids(guid, this.list, (SQLiteConnection) obj);
            }
            default: {
                String guid = this.guid;
                return TemplateArticleDao_Impl.queryArticlesByGuids(guid, this.list, (SQLiteConnection) obj);
            }
        }
    }
}
