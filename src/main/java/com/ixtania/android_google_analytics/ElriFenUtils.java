package com.ixtania.android_google_analytics;

/** The ElriFen host the app was set up with, and the ids of the profile properties it writes. */
public class ElriFenUtils {
    public static String tenantUrl;

    public String getUuidPropertyId() {
        return "uuid";
    }

    public String getUserIdPropertyId() {
        return "userId";
    }
}
