/*
 * Defers one cached-object list write as a Kotlin function. The dao and the list are fixed at
 * construction. Later, invoke receives the SQLiteConnection and passes all three to the matching
 * CacheDao_Impl static helper.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CacheListTask implements Function1 {
    // Selects which cached-object list operation invoke runs.
    public final int kind;
    public final CacheDao_Impl dao;
    public final List list;

    public CacheListTask(CacheDao_Impl dao, List list, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 deletes, 1 inserts and 2 upserts. Kind 3, or any unlisted value, replaces.
        switch (this.kind) {
            case 0:
                // obj must be a SQLiteConnection, or this cast throws.
                return CacheDao_Impl.callDeleteList(this.dao, this.list, (SQLiteConnection) obj);
            case 1:
                return CacheDao_Impl.callInsertList(this.dao, this.list, (SQLiteConnection) obj);
            case 2:
                return CacheDao_Impl.callUpsertList(this.dao, this.list, (SQLiteConnection) obj);
            default:
                return CacheDao_Impl.callReplaceList(this.dao, this.list, (SQLiteConnection) obj);
        }
    }
}
