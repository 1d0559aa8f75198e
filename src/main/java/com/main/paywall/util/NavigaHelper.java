package com.main.paywall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.paywall.database.model.User;
import com.selrator.BaseApplication;

/**
 * One-day passes: a user whose access level is "one_day" keeps it for 24 hours from when the pass
 * was granted (the store's "oneDayStart", epoch milliseconds).
 */
public class NavigaHelper {
    private static final long ONE_DAY_MS = 24L * 60 * 60 * 1000;
    private static NavigaHelper instance;

    public static synchronized NavigaHelper getInstance() {
        if (instance == null) {
            instance = new NavigaHelper();
        }
        return instance;
    }

    /** Takes the access away once the user's one-day pass has run out. */
    public void oneDayEntitlementCheck(User user) {
        if (!"one_day".equals(user.getAccessLevel())) return;
        SharedPreferences prefs = BaseApplication.instance.getSharedPreferences("paywall_user", Context.MODE_PRIVATE);
        if (System.currentTimeMillis() - prefs.getLong("oneDayStart", 0L) >= ONE_DAY_MS) {
            prefs.edit().remove("accessLevel").apply();
        }
    }
}
