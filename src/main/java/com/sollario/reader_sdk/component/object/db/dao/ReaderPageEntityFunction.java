/*
 * Packs a ReaderPage, its DAO and an operation code into a Kotlin Function1. Its invoke hands the
 * DAO, the page and the connection to one of ReaderPageDao_Impl's static call helpers and returns
 * that helper's result unchanged.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

import kotlin.jvm.functions.Function1;

public final class ReaderPageEntityFunction implements Function1 {
    /**
     * Only 0 to 3 have their own branch, so an out-of-range code falls through to plain upsert
     * rather than failing.
     */
    public final int operation;
    public final ReaderPageDao_Impl dao;
    public final ReaderPage page;

    public ReaderPageEntityFunction(ReaderPageDao_Impl readerPageDao_Impl, ReaderPage readerPage, int operation) {
        this.operation = operation;
        this.dao = readerPageDao_Impl;
        this.page = readerPage;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // The codes follow ReaderPageDao_Impl's callers: 0 deletes, 1 inserts, 2 upserts the page
        // through upsertPage, 3 replaces and 4 (or any other value) upserts.
        switch (this.operation) {
            case 0:
                // The argument of invoke is cast to SQLiteConnection here and in every branch, so
                // passing anything else throws ClassCastException.
                return ReaderPageDao_Impl.callDeleteEntity(this.dao, this.page, (SQLiteConnection) connection);
            case 1:
                return ReaderPageDao_Impl.callInsertEntity(this.dao, this.page, (SQLiteConnection) connection);
            case 2:
                return ReaderPageDao_Impl.callUpsertPageEntity(this.dao, this.page, (SQLiteConnection) connection);
            case 3:
                return ReaderPageDao_Impl.callReplaceEntity(this.dao, this.page, (SQLiteConnection) connection);
            default:
                return ReaderPageDao_Impl.callUpsertEntity(this.dao, this.page, (SQLiteConnection) connection);
        }
    }
}
