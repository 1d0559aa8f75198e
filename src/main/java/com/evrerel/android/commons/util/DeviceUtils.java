package com.evrerel.android.commons.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Facts about this install of the app.
 */
public final class DeviceUtils {

    private static final String PREFS = "DeviceUtils";
    private static final String KEY_DEVICE_ID = "uniqueDeviceId";

    private DeviceUtils() {}

    /** An id made once per install (a random UUID) and kept in the app's preferences. */
    public static synchronized String getUniqueDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
