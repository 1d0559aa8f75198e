package com.main.paywall.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.paywall.database.model.User;
import com.selrator.BaseApplication;

/**
 * The paywall's account store: the signed-in user is kept in the "paywall_user" preferences.
 */
public class DataHelper {

    static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences("paywall_user", Context.MODE_PRIVATE);
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static User getLoggedInUser() {
        SharedPreferences prefs = prefs();
        String userId = prefs.getString("userId", null);
        return userId == null ? null : new User(userId, prefs.getString("uuid", null),
                prefs.getString("displayName", ""), prefs.getString("accessLevel", null),
                prefs.getString("subscriptionProvider", null), prefs.getString("extra1", null));
    }

    /** Keeps the user as the signed-in one, signed in through provider ("GOOGLE", "FACEBOOK", "EMAIL"). */
    public static void saveUser(User user, String provider) {
        prefs().edit().putString("userId", user.getUserId()).putString("uuid", user.getUuid())
                .putString("displayName", user.getDisplayName()).putString("accessLevel", user.getAccessLevel())
                .putString("subscriptionProvider", user.getSubscriptionProvider()).putString("extra1", user.getExtra1())
                .putString("loginProvider", provider).apply();
    }

    /** How the stored user signed in ("GOOGLE", "FACEBOOK", "EMAIL"), or "" when nobody has. */
    public static String getLoginProvider() {
        return prefs().getString("loginProvider", "");
    }

    /** Forgets every stored user. */
    public static void clearUsers() {
        prefs().edit().clear().apply();
    }
}
