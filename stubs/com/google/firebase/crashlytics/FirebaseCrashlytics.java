// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), which no
// registry here serves: it keeps the custom keys and the breadcrumb log (the last 64 KB, as
// Crashlytics does) that a crash report would carry, and writes each to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_LOG_CHARS = 64 * 1024;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final Deque<String> log = new ArrayDeque<>();
    private int logChars = 0;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        log.addLast(message);
        logChars += message.length();
        while (logChars > MAX_LOG_CHARS && !log.isEmpty()) logChars -= log.removeFirst().length();
        Log.d(TAG, message);
    }

    public synchronized void setCustomKey(String key, boolean value) {
        customKeys.put(key, Boolean.toString(value));
        Log.d(TAG, key + " = " + value);
    }
}
