package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of four PageZeroDao_Impl raw-query helpers. The key and RoomRawQuery are captured now;
 * the connection is passed to invoke.
 */
public final class PageZeroRawQueryTask implements Function1 {
    public final PageZeroDao_Impl dao;
    public final String key;
    public final RoomRawQuery query;
    // Selects which DAO query this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Codes 0, 1 and 2 are matched explicitly. Any other code, not only 3, runs
        // rawQueryPageZeroEntries.
        switch (this.operation) {
            case 0:
                return PageZeroDao_Impl.rawQueryPageZero(this.dao, this.key, this.query, (SQLiteConnection) p0);
            case 1:
                return PageZeroDao_Impl.rawQueryPageZeroList(this.dao, this.key, this.query, (SQLiteConnection) p0);
            case 2:
                return PageZeroDao_Impl.rawQueryPageZeroEntry(this.dao, this.key, this.query, (SQLiteConnection) p0);
            default:
                return PageZeroDao_Impl.rawQueryPageZeroEntries(this.dao, this.key, this.query, (SQLiteConnection) p0);
        }
    }

    public PageZeroRawQueryTask(PageZeroDao_Impl pageZeroDao_Impl, String key, RoomRawQuery roomRawQuery, int i) {
        this.operation = i;
        this.dao = pageZeroDao_Impl;
        this.key = key;
        this.query = roomRawQuery;
    }
}
