/*
 * Runs one raw query for template editions on the connection passed to invoke, calling
 * RawQueryRows with the stored SQL and RoomRawQuery. The operation code picks all, first, count or
 * exists, and the helper's result is returned as is.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class TemplateEditionRawQueryFunction implements Function1 {
    public final int operation;
    public final TemplateEditionDao_Impl dao;
    public final RoomRawQuery query;
    public final String sql;

    /**
     * The parameter order is DAO, sql, query, then operation.
     */
    public TemplateEditionRawQueryFunction(TemplateEditionDao_Impl templateEditionDao_Impl, String sql, RoomRawQuery roomRawQuery, int operation) {
        this.operation = operation;
        this.dao = templateEditionDao_Impl;
        this.sql = sql;
        this.query = roomRawQuery;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // The all and first branches receive the DAO's TemplateEdition converter as a
                // method reference; count and exists are called without one.
                return RawQueryRows.all(this.sql, this.query, (SQLiteConnection) connection, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition);
            case 1:
                return RawQueryRows.first(this.sql, this.query, (SQLiteConnection) connection, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition);
            case 2:
                return RawQueryRows.count(this.sql, this.query, (SQLiteConnection) connection);
            default:
                return RawQueryRows.exists(this.sql, this.query, (SQLiteConnection) connection);
        }
    }
}
