// Stand-in for the Google Analytics service's Android client: a property's tracker. Hits are kept
// in memory and written to logcat instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        sent.add(hit);
        Log.i("GoogleAnalytics", trackingId + " " + hit);
    }

    /** The hits given so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        return sent;
    }
}
