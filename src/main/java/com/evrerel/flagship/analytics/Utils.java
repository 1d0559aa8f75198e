package com.evrerel.flagship.analytics;

import android.os.Build;

/** Device facts for the measurement. */
public class Utils {
    /** The maker and model, e.g. "Google Pixel 8"; the model alone when it already names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model : manufacturer + " " + model;
    }
}
