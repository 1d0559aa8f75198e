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
        // Codes pair up per table: even codes call the Value helper and odd codes the Values
        // helper. The pairs are 0-1 page zero, 2-3 popup page, 4-5 reader edition, 6-7 reader
        // page, 8-9 template edition and 10-11 template page.
        switch (this.operation) {
            case 0:
                return PageZeroDao_Impl.rawQueryPageZeroValue(this.name, this.query, (SQLiteConnection) p0);
            case 1:
                return PageZeroDao_Impl.rawQueryPageZeroValues(this.name, this.query, (SQLiteConnection) p0);
            case 2:
                return PopupPageDao_Impl.rawQueryPopupPageValue(this.name, this.query, (SQLiteConnection) p0);
            case 3:
                return PopupPageDao_Impl.rawQueryPopupPageValues(this.name, this.query, (SQLiteConnection) p0);
            case 4:
                return ReaderEditionDao_Impl.rawQueryReaderEditionValue(this.name, this.query, (SQLiteConnection) p0);
            case 5:
                return ReaderEditionDao_Impl.rawQueryReaderEditionValues(this.name, this.query, (SQLiteConnection) p0);
            case 6:
                return ReaderPageDao_Impl.rawQueryReaderPageValue(this.name, this.query, (SQLiteConnection) p0);
            case 7:
                return ReaderPageDao_Impl.rawQueryReaderPageValues(this.name, this.query, (SQLiteConnection) p0);
            case 8:
                return TemplateEditionDao_Impl.rawQueryTemplateEditionValue(this.name, this.query, (SQLiteConnection) p0);
            case 9:
                return TemplateEditionDao_Impl.rawQueryTemplateEditionValues(this.name, this.query, (SQLiteConnection) p0);
            case 10:
                return TemplatePageDao_Impl.rawQueryTemplatePageValue(this.name, this.query, (SQLiteConnection) p0);
            // Code 11 and every unmatched code, including negatives and values above 11, end here.
            default:
                return TemplatePageDao_Impl.rawQueryTemplatePageValues(this.name, this.query, (SQLiteConnection) p0);
        }
    }

    public RawQueryTask(String name, RoomRawQuery roomRawQuery, int i) {
        this.operation = i;
        this.name = name;
        this.query = roomRawQuery;
    }
}
