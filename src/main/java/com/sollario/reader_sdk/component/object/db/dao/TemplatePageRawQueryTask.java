package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Every branch runs the SQL text with the RoomRawQuery's arguments on the connection and reads
 * TemplatePage rows.
 */
public final class TemplatePageRawQueryTask implements Function1 {
    // Selects which raw-query operation invoke runs.
    public final int kind;
    public final TemplatePageDao_Impl dao;
    public final String sql;
    public final RoomRawQuery query;

    public TemplatePageRawQueryTask(TemplatePageDao_Impl dao, String sql, RoomRawQuery roomRawQuery, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.sql = sql;
        this.query = roomRawQuery;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0, 1 and 2 are explicit. Kind 3 and any unlisted value read the list,
        // so a new raw-query operation needs its own case above default.
        switch (this.kind) {
            case 0: {
                String sql = this.sql;
                RoomRawQuery roomRawQuery = this.query;
                return RawQueryRows.first(sql, roomRawQuery, (SQLiteConnection) obj, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage);
            }
            case 1: {
                String sql = this.sql;
                RoomRawQuery roomRawQuery = this.query;
                return RawQueryRows.all(sql, roomRawQuery, (SQLiteConnection) obj, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage);
            }
            case 2: {
                String sql = this.sql;
                RoomRawQuery roomRawQuery = this.query;
                return RawQueryRows.first(sql, roomRawQuery, (SQLiteConnection) obj, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage);
            }
            default: {
                String sql = this.sql;
                RoomRawQuery roomRawQuery = this.query;
                return RawQueryRows.all(sql, roomRawQuery, (SQLiteConnection) obj, this.dao::__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage);
            }
        }
    }
}
