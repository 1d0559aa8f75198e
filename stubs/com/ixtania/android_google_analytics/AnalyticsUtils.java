// Stand-in for the app's analytics module (Google Analytics and the ElriFen profile): events and
// screens go to logcat, profile properties to the ElriFen stand-in.
package com.ixtania.android_google_analytics;

import android.content.Context;
import android.util.Log;

import com.elrifen.ElriFenClient;

public class AnalyticsUtils {
    private static final String TAG = "Analytics";

    public final ElriFenHelper elriFenHelper = new ElriFenHelper();
    public final Tracker tracker = new Tracker();

    public AnalyticsUtils(Context context) {
    }

    public void trackEvent(String category, String action) {
        Log.i(TAG, "event " + category + "/" + action);
    }

    /** Writes the account ids into the ElriFen profile. */
    public void setElriFenProfileProperties(String userId, String uuid) {
        ElriFenUtils utils = new ElriFenUtils();
        ElriFenClient.Profile profile = ElriFenClient.Companion.getInstance().getProfile();
        profile.setValue(utils.getUserIdPropertyId(), userId);
        profile.setValue(utils.getUuidPropertyId(), uuid);
    }

    public static class ElriFenHelper {
        public boolean initialized;

        public void onInitialized() {
            initialized = true;
        }
    }

    public static class Tracker {
        public void trackSection(String section) {
            Log.i(TAG, "section " + section);
        }
    }
}
