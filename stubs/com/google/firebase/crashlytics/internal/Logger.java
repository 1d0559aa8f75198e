// Stand-in for Firebase Crashlytics' internal logger (com.google.firebase.crashlytics.internal.Logger):
// debug messages under the "FirebaseCrashlytics" tag.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT;
    }

    public void d(String text, Throwable throwable) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, text, throwable);
    }
}
