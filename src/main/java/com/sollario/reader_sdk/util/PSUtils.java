package com.sollario.reader_sdk.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Reader utilities. */
public final class PSUtils {
    /** The log tag whose level switches the reader's debug output on. */
    private static final String DEBUG_TAG = "PSReader";

    private PSUtils() {
    }

    /**
     * Whether debug output is on: the PSReader log tag is enabled at DEBUG level
     * ({@code setprop log.tag.PSReader DEBUG}).
     */
    public static boolean isDebug() {
        return Log.isLoggable(DEBUG_TAG, Log.DEBUG);
    }

    /** Shows the message in a short toast. */
    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Whether the table has a column of this name. */
    public static boolean isColumnExists(SupportSQLiteDatabase database, String table, String column) {
        try (Cursor cursor = database.query("SELECT 1 FROM pragma_table_info(?) WHERE name = ?",
                new Object[]{table, column})) {
            return cursor.moveToFirst();
        }
    }
}
