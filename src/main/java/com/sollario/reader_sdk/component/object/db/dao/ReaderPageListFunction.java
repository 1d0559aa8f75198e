package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Applies one batch DAO operation to the captured page list. It supports the same five operations
 * as the single-page function.
 */
public final class ReaderPageListFunction implements Function1 {
    public final int operation;
    public final ReaderPageDao_Impl dao;
    public final List list;

    public ReaderPageListFunction(ReaderPageDao_Impl readerPageDao_Impl, List list, int i) {
        this.operation = i;
        this.dao = readerPageDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Code 3 is upsert, not replace. Replace covers 4 and every other unmatched value,
        // negatives included.
        switch (this.operation) {
            case 0:
                return ReaderPageDao_Impl.insertPagesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 1:
                return ReaderPageDao_Impl.updatePagesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 2:
                return ReaderPageDao_Impl.deletePagesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 3:
                return ReaderPageDao_Impl.upsertPagesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            default:
                return ReaderPageDao_Impl.replacePagesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
        }
    }
}
