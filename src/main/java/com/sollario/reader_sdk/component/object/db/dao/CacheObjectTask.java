/*
 * Defers one write of a single CachedObject as a Kotlin function. The dao and the entity are fixed
 * at construction. invoke passes them, with the SQLiteConnection it receives, to a CacheDao_Impl
 * static helper.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

import kotlin.jvm.functions.Function1;

public final class CacheObjectTask implements Function1 {
    // Selects which cached-object operation invoke runs.
    public final int kind;
    public final CacheDao_Impl dao;
    public final CachedObject entity;

    public CacheObjectTask(CacheDao_Impl dao, CachedObject cachedObject, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = cachedObject;
    }

    @Override
    public final Object invoke(Object obj) {
        // The numbering differs from CacheListTask. Here 0 replaces, 1 upserts, 2 inserts, and 3
        // or any unlisted value deletes, so the same kind number means a different operation in
        // the two classes.
        switch (this.kind) {
            case 0: {
                CachedObject cachedObject = this.entity;
                return CacheDao_Impl.callReplaceObject(this.dao, cachedObject, (SQLiteConnection) obj);
            }
            case 1: {
                CachedObject cachedObject = this.entity;
                return CacheDao_Impl.callUpsertObject(this.dao, cachedObject, (SQLiteConnection) obj);
            }
            case 2: {
                CachedObject cachedObject = this.entity;
                return CacheDao_Impl.callInsertObject(this.dao, cachedObject, (SQLiteConnection) obj);
            }
            default: {
                CachedObject cachedObject = this.entity;
                return CacheDao_Impl.callDeleteObject(this.dao, cachedObject, (SQLiteConnection) obj);
            }
        }
    }
}
