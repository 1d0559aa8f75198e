package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Mirrors PageZeroRawQueryTask for popup pages. The key and query are captured now, and the
 * connection is supplied at invoke.
 */
public final class PopupPageRawQueryTask implements Function1 {
    public final PopupPageDao_Impl dao;
    public final String key;
    public final RoomRawQuery query;
    // Selects which DAO query this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Codes 0 to 2 are matched explicitly; 3 and any other code run rawQueryPopupPageEntries.
        switch (this.operation) {
            case 0:
                return PopupPageDao_Impl.rawQueryPopupPage(this.dao, this.key, this.query, (SQLiteConnection) p0);
            case 1:
                return PopupPageDao_Impl.rawQueryPopupPageList(this.dao, this.key, this.query, (SQLiteConnection) p0);
            case 2:
                return PopupPageDao_Impl.rawQueryPopupPageEntry(this.dao, this.key, this.query, (SQLiteConnection) p0);
            default:
                return PopupPageDao_Impl.rawQueryPopupPageEntries(this.dao, this.key, this.query, (SQLiteConnection) p0);
        }
    }

    public PopupPageRawQueryTask(PopupPageDao_Impl popupPageDao_Impl, String key, RoomRawQuery roomRawQuery, int i) {
        this.operation = i;
        this.dao = popupPageDao_Impl;
        this.key = key;
        this.query = roomRawQuery;
    }
}
