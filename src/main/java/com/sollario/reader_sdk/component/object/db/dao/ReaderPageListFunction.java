/*
 * Holds a list of pages, its DAO and an operation code, and as a Kotlin Function1 runs one batch
 * write. It passes the list and the connection given to invoke to a static ReaderPageDao_Impl
 * helper and returns that helper's result as is.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ReaderPageListFunction implements Function1 {
    /**
     * Codes past 3, negative ones included, reach the default branch and insert the list.
     */
    public final int operation;
    public final ReaderPageDao_Impl dao;
    public final List list;

    public ReaderPageListFunction(ReaderPageDao_Impl readerPageDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = readerPageDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // The codes follow ReaderPageDao_Impl's callers: 0 upserts, 1 runs insertPages, 2 replaces,
        // 3 deletes and 4 (or any other value) inserts.
        switch (this.operation) {
            case 0:
                // Every branch casts the invoke argument to SQLiteConnection, so a call with any
                // other argument type fails before the DAO helper runs.
                return ReaderPageDao_Impl.callUpsertEntities(this.dao, this.list, (SQLiteConnection) connection);
            case 1:
                return ReaderPageDao_Impl.callInsertPagesInTransaction(this.dao, this.list, (SQLiteConnection) connection);
            case 2:
                return ReaderPageDao_Impl.callReplaceEntities(this.dao, this.list, (SQLiteConnection) connection);
            case 3:
                return ReaderPageDao_Impl.callDeleteEntities(this.dao, this.list, (SQLiteConnection) connection);
            default:
                return ReaderPageDao_Impl.callInsertEntities(this.dao, this.list, (SQLiteConnection) connection);
        }
    }
}
