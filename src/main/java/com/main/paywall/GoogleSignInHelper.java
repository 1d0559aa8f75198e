package com.main.paywall;

import android.content.Context;

/**
 * The Google side of sign-in. The app keeps the Google account's token in the "paywall_google"
 * preferences while signed in with Google.
 */
public class GoogleSignInHelper {
    private static GoogleSignInHelper instance;
    private final Context context;

    private GoogleSignInHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleSignInHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleSignInHelper(context);
        }
        return instance;
    }

    /** Forgets the Google account, so the next sign-in asks for one again. */
    public void signOut() {
        context.getSharedPreferences("paywall_google", 0).edit().clear().apply();
    }
}
