/*
 * Reads popup pages through a captured RoomRawQuery on the connection handed to invoke, converts
 * each row with the DAO's readPopupPage, and returns either one page or the whole list depending
 * on the operation code.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class PopupPageRawQueryTask implements Function1 {
    public final PopupPageDao_Impl dao;
    public final String key;
    public final RoomRawQuery query;
    // Selects which DAO query this task runs.
    public final int operation;

    /**
     * The argument must be a SQLiteConnection; anything else throws ClassCastException before the
     * query runs.
     */
    @Override
    public final Object invoke(Object p0) {
        // Codes 0 and 2 read one page; 1, 3 and any other code read the list.
        switch (this.operation) {
            case 0:
                return RawQueryRows.first(this.key, this.query, (SQLiteConnection) p0, this.dao::readPopupPage);
            case 1:
                return RawQueryRows.all(this.key, this.query, (SQLiteConnection) p0, this.dao::readPopupPage);
            case 2:
                return RawQueryRows.first(this.key, this.query, (SQLiteConnection) p0, this.dao::readPopupPage);
            default:
                return RawQueryRows.all(this.key, this.query, (SQLiteConnection) p0, this.dao::readPopupPage);
        }
    }

    /**
     * The key and query are stored as given and passed unchanged to RawQueryRows on every invoke,
     * so one task can run again on another connection.
     */
    public PopupPageRawQueryTask(PopupPageDao_Impl popupPageDao_Impl, String key, RoomRawQuery roomRawQuery, int operation) {
        this.operation = operation;
        this.dao = popupPageDao_Impl;
        this.key = key;
        this.query = roomRawQuery;
    }
}
