/*
 * Runs one raw ReaderEdition query on the connection handed to invoke, delegating to RawQueryRows
 * with the stored SQL text and RoomRawQuery. The operation code picks the all, first, count or
 * exists helper.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ReaderEditionRawQueryFunction implements Function1 {
    public final int operation;
    public final ReaderEditionDao_Impl dao;
    public final RoomRawQuery query;
    public final String sql;

    /**
     * The constructor takes sql before the query, and operation comes last.
     */
    public ReaderEditionRawQueryFunction(ReaderEditionDao_Impl readerEditionDao_Impl, String sql, RoomRawQuery roomRawQuery, int operation) {
        this.operation = operation;
        this.dao = readerEditionDao_Impl;
        this.sql = sql;
        this.query = roomRawQuery;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // Only the all and first branches pass the DAO's entity converter as a method
                // reference; count and exists get just the SQL, the query and the connection.
                return RawQueryRows.all(this.sql, this.query, (SQLiteConnection) connection, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderEdition);
            case 1:
                return RawQueryRows.first(this.sql, this.query, (SQLiteConnection) connection, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderEdition);
            case 2:
                return RawQueryRows.count(this.sql, this.query, (SQLiteConnection) connection);
            default:
                return RawQueryRows.exists(this.sql, this.query, (SQLiteConnection) connection);
        }
    }
}
