package com.sollario.reader_sdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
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

    /** Shows the message in a short toast placed with the gravity. */
    public static void showMessage(Context context, int gravity, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /** Puts the text on the clipboard under the label; without a context nothing is copied. */
    public static void copyToClipboard(Context context, String label, String text) {
        if (context == null) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** Whether the table has a column of this name. */
    public static boolean isColumnExists(SupportSQLiteDatabase database, String table, String column) {
        try (Cursor cursor = database.query("SELECT 1 FROM pragma_table_info(?) WHERE name = ?",
                new Object[]{table, column})) {
            return cursor.moveToFirst();
        }
    }
}
