package com.selrator;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.ixtania.android_google_analytics.AnalyticsUtils;

/**
 * The app's shared controller (network queue, URL handling, navigation).
 */
public interface MainAppController {
    /** The queue the app's network requests go through. */
    RequestQueue getRequestQueue();

    /** Opens addresses the app has no screen of its own for. */
    UrlHandler getUrlHandler();

    AnalyticsUtils.Tracker getTracker();

    /** Opens pages inside the app. */
    Navigation getNavigation();

    interface UrlHandler {
        void handleUrl(Activity activity, String url);
    }

    interface Navigation {
        /**
         * Opens the page in the app's web view under the title; cookie, when not null, is set for
         * the page, and isGame shows it as a game (with a Done button).
         */
        void openUrl(Context context, String title, String url, String cookie, boolean isGame);
    }
}
