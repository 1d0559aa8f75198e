package com.ixtania.android_google_analytics;

import android.content.Context;

import com.elrifen.ElriFenClient;
import com.freerange360.mpp.NYDN.R;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics: events and section views go to Google Analytics (the property named by the
 * analytics_tracking_id setting), the account ids to the user's ElriFen profile.
 */
public class AnalyticsUtils {
    public final ElriFenHelper elriFenHelper = new ElriFenHelper();
    public final Tracker tracker;

    public AnalyticsUtils(Context context) {
        tracker = new Tracker(GoogleAnalytics.getInstance(context)
                .newTracker(context.getString(R.string.analytics_tracking_id)));
    }

    public void trackEvent(String category, String action) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        tracker.analytics.send(hit);
    }

    /** Writes the account ids into the ElriFen profile. */
    public void setElriFenProfileProperties(String userId, String uuid) {
        ElriFenUtils utils = new ElriFenUtils();
        ElriFenClient.Profile profile = ElriFenClient.Companion.getInstance().getProfile();
        profile.setValue(utils.getUserIdPropertyId(), userId);
        profile.setValue(utils.getUuidPropertyId(), uuid);
    }

    /** Whether the ElriFen profile SDK has been set up. */
    public static class ElriFenHelper {
        public boolean initialized;

        public void onInitialized() {
            initialized = true;
        }
    }

    /** Reports the screens (sections) the user views. */
    public static class Tracker {
        public final com.google.android.gms.analytics.Tracker analytics;

        public Tracker(com.google.android.gms.analytics.Tracker analytics) {
            this.analytics = analytics;
        }

        public void trackSection(String section) {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            hit.put("&cd", section);
            analytics.send(hit);
        }
    }
}
