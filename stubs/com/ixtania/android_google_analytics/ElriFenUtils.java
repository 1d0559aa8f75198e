// Stand-in for the app's analytics module: the ElriFen host and profile property ids.
package com.ixtania.android_google_analytics;

public class ElriFenUtils {
    /** The ElriFen host the app was set up with. */
    public static String tenantUrl;

    public String getUuidPropertyId() {
        return "uuid";
    }

    public String getUserIdPropertyId() {
        return "userId";
    }
}
