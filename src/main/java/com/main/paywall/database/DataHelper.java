package com.main.paywall.database;

import android.content.SharedPreferences;

import com.main.paywall.database.model.User;
import com.selrator.BaseApplication;

/**
 * The paywall's account store: the signed-in user is kept in the "paywall_user" preferences.
 */
public class DataHelper {

    /** The signed-in user, or null when nobody is signed in. */
    public static User getLoggedInUser() {
        SharedPreferences prefs = BaseApplication.instance.getSharedPreferences("paywall_user", 0);
        String userId = prefs.getString("userId", null);
        return userId == null ? null : new User(userId, prefs.getString("uuid", null));
    }
}
