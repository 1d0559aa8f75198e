// Stand-in for the Google Analytics service's Android client (not served by the registries here):
// it sends nothing; each tracker keeps the hits it was given and writes them to logcat.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** A tracker that reports to the property with this id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
