package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Runs the captured raw query (key holds its SQL) for one or all PageZero rows on the connection
 * passed to invoke.
 */
public final class PageZeroRawQueryTask implements Function1 {
    public final PageZeroDao_Impl dao;
    public final String key;
    public final RoomRawQuery query;
    // Selects which DAO query this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Codes 0 and 2 read one page, 1 and any other code, not only 3, read the list.
        switch (this.operation) {
            case 0:
                return RawQueryRows.first(this.key, this.query, (SQLiteConnection) p0, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero);
            case 1:
                return RawQueryRows.all(this.key, this.query, (SQLiteConnection) p0, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero);
            case 2:
                return RawQueryRows.first(this.key, this.query, (SQLiteConnection) p0, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero);
            default:
                return RawQueryRows.all(this.key, this.query, (SQLiteConnection) p0, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero);
        }
    }

    public PageZeroRawQueryTask(PageZeroDao_Impl pageZeroDao_Impl, String key, RoomRawQuery roomRawQuery, int operation) {
        this.operation = operation;
        this.dao = pageZeroDao_Impl;
        this.key = key;
        this.query = roomRawQuery;
    }
}
