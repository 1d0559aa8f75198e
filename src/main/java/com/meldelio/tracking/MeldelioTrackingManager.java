package com.meldelio.tracking;

import android.content.Context;
import android.util.Log;

import com.evrerel.flagship.analytics.MeasurementBase;
import com.evrerel.flagship.analytics.MeasurementMap;

/**
 * Hands the measurement maps to the analytics service. The app has no measurement service to send
 * them to, so each event and page view goes to logcat under the app's package name.
 */
public class MeldelioTrackingManager implements MeasurementBase.Manager {
    private final String tag;

    public MeldelioTrackingManager(Context context) {
        tag = context.getPackageName();
    }

    @Override
    public void trackEvents(MeasurementMap map, String events) {
        Log.i(tag, "event " + events + ": " + map);
    }

    @Override
    public void trackAppState(MeasurementMap map, String state) {
        Log.i(tag, "page " + state + ": " + map);
    }
}
