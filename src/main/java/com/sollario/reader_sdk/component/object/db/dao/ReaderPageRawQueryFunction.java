/*
 * Carries the SQL text, a RoomRawQuery and a ReaderPageDao_Impl so that one page query can run
 * later on the connection passed to invoke. The operation code chooses between single-page and
 * list reads for live and plain callers, and the helper's result is returned unchanged.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ReaderPageRawQueryFunction implements Function1 {
    public final int operation;
    public final ReaderPageDao_Impl dao;
    public final RoomRawQuery query;
    public final String sql;

    /**
     * sql comes before the RoomRawQuery in the parameters, and operation is last.
     */
    public ReaderPageRawQueryFunction(ReaderPageDao_Impl readerPageDao_Impl, String sql, RoomRawQuery roomRawQuery, int operation) {
        this.operation = operation;
        this.dao = readerPageDao_Impl;
        this.sql = sql;
        this.query = roomRawQuery;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // The codes follow ReaderPageDao_Impl's callers: 0 is getLive's single page, 1 getLiveList's
        // list, 2 get's single page and 3 (or any other value) getList's list.
        switch (this.operation) {
            case 0:
                // Codes above 2 or below 0 all fall to the getList branch.
                return ReaderPageDao_Impl.callGetLivePageFromQuery(this.dao, this.sql, this.query, (SQLiteConnection) connection);
            case 1:
                return ReaderPageDao_Impl.callGetLiveListFromQuery(this.dao, this.sql, this.query, (SQLiteConnection) connection);
            case 2:
                return ReaderPageDao_Impl.callGetPageFromQuery(this.dao, this.sql, this.query, (SQLiteConnection) connection);
            default:
                return ReaderPageDao_Impl.callGetListFromQuery(this.dao, this.sql, this.query, (SQLiteConnection) connection);
        }
    }
}
