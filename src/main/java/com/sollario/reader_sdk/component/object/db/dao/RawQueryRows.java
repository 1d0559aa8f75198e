package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs a raw query on a connection for the raw-query tasks: the SQL is prepared, the query's
 * arguments bound, and the rows read; the statement is always closed.
 */
final class RawQueryRows {
    private RawQueryRows() {
    }

    /** The first row converted, or null when there is none. */
    static <T> T first(String sql, RoomRawQuery query, SQLiteConnection connection,
                       Function1<SQLiteStatement, T> row) {
        try (SQLiteStatement statement = prepare(sql, query, connection)) {
            return statement.step() ? row.invoke(statement) : null;
        }
    }

    /** Every row converted, in order. */
    static <T> List<T> all(String sql, RoomRawQuery query, SQLiteConnection connection,
                           Function1<SQLiteStatement, T> row) {
        try (SQLiteStatement statement = prepare(sql, query, connection)) {
            List<T> rows = new ArrayList<>();
            while (statement.step()) {
                rows.add(row.invoke(statement));
            }
            return rows;
        }
    }

    /** The first column of the first row as a number (a COUNT), 0 when there is no row. */
    static Integer count(String sql, RoomRawQuery query, SQLiteConnection connection) {
        try (SQLiteStatement statement = prepare(sql, query, connection)) {
            return statement.step() ? (int) statement.getLong(0) : 0;
        }
    }

    /** Whether the query returns a row. */
    static Boolean exists(String sql, RoomRawQuery query, SQLiteConnection connection) {
        try (SQLiteStatement statement = prepare(sql, query, connection)) {
            return statement.step();
        }
    }

    private static SQLiteStatement prepare(String sql, RoomRawQuery query, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        query.getBindingFunction().invoke(statement);
        return statement;
    }
}
