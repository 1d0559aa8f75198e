package com.sollario.reader_sdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.content.ContentOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reader utilities. */
public final class PSUtils {
    /** The log tag whose level switches the reader's debug output on. */
    private static final String DEBUG_TAG = "PSReader";

    /** Whether the text is an http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        if (url == null) return false;
        android.net.Uri uri = android.net.Uri.parse(url);
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && !android.text.TextUtils.isEmpty(uri.getHost());
    }

    /** The url with the query parameter (such as "a=b") added to its query. */
    public static String appendQueryParamToUrl(String url, String param) {
        if (url == null || param == null || param.isEmpty()) return url;
        int fragment = url.indexOf('#');
        String base = fragment < 0 ? url : url.substring(0, fragment);
        String rest = fragment < 0 ? "" : url.substring(fragment);
        return base + (base.contains("?") ? "&" : "?") + param + rest;
    }

    /** The duration in milliseconds as hours, minutes and seconds ("HH:mm:ss"). */
    public static String millisToHMS(int millis) {
        int seconds = millis / 1000;
        return String.format(java.util.Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private PSUtils() {
    }

    /**
     * Whether debug output is on: the PSReader log tag is enabled at DEBUG level
     * ({@code setprop log.tag.PSReader DEBUG}).
     */
    public static boolean isDebug() {
        return Log.isLoggable(DEBUG_TAG, Log.DEBUG);
    }

    /**
     * The options that load a publication's editions of the current month ("MM-yyyy"), from the
     * cache first when preferCache is set, else from the network first.
     */
    public static ContentOptions createDefaultPublicationContentOptions(String publicationId, boolean preferCache) {
        ContentOptions options = new ContentOptions();
        options.uniqueId = publicationId;
        options.date = new SimpleDateFormat("MM-yyyy", Locale.US).format(new Date());
        options.cacheStrategy = preferCache ? "prefer_cache" : "prefer_network";
        return options;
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

    /** A dialog button that closes its dialog. */
    public static void onDialogButton(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Whether the table has a column of this name. */
    public static boolean isColumnExists(SupportSQLiteDatabase database, String table, String column) {
        try (Cursor cursor = database.query("SELECT 1 FROM pragma_table_info(?) WHERE name = ?",
                new Object[]{table, column})) {
            return cursor.moveToFirst();
        }
    }
}
