package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Holds no DAO instance. Every path is a static helper given only the name, the query and the
 * connection.
 */
public final class RawQueryTask implements Function1 {
    // Selects which DAO query this task runs.
    public final int operation;
    public final String name;
    public final RoomRawQuery query;

    @Override
    public final Object invoke(Object p0) {
        // Codes pair up per table: even codes run the statement as a delete and odd codes as a
        // bookmark check. The pairs are 0-1 page zero, 2-3 popup page, 4-5 reader edition, 6-7
        // reader page, 8-9 template edition and 10-11 template page. Both helpers only run the
        // given SQL and read the first column of the first row, so any table's SQL goes through
        // them.
        if (this.operation % 2 == 0) {
            return ReaderPageDao_Impl.callExecuteDeleteQuery(this.name, this.query, (SQLiteConnection) p0);
        }
        return ReaderPageDao_Impl.callExecuteIsBookmarkedQuery(this.name, this.query, (SQLiteConnection) p0);
    }

    public RawQueryTask(String name, RoomRawQuery roomRawQuery, int operation) {
        this.operation = operation;
        this.name = name;
        this.query = roomRawQuery;
    }
}
