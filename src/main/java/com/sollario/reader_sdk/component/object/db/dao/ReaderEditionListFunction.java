package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs one batch DAO operation on the captured edition list, using the connection handed to
 * invoke.
 */
public final class ReaderEditionListFunction implements Function1 {
    public final int operation;
    public final ReaderEditionDao_Impl dao;
    public final List list;

    public ReaderEditionListFunction(ReaderEditionDao_Impl readerEditionDao_Impl, List list, int i) {
        this.operation = i;
        this.dao = readerEditionDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Codes 0, 1 and 2 insert, update and delete; every other code, negative ones included,
        // upserts.
        switch (this.operation) {
            case 0:
                // invoke fails with ClassCastException if the argument is not an SQLiteConnection.
                return ReaderEditionDao_Impl.insertEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 1:
                return ReaderEditionDao_Impl.updateEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 2:
                return ReaderEditionDao_Impl.deleteEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            default:
                return ReaderEditionDao_Impl.upsertEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
        }
    }
}
