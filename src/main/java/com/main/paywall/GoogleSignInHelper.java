package com.main.paywall;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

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

    /** One helper per application. */
    public static synchronized GoogleSignInHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleSignInHelper(context);
        }
        return instance;
    }

    /** Signs in with the device's Google account and keeps its id token. */
    public Task<GoogleSignInAccount> signIn() {
        return GoogleSignIn.getClient(context).silentSignIn().addOnSuccessListener(account ->
                context.getSharedPreferences("paywall_google", Context.MODE_PRIVATE).edit().putString("idToken", account.getIdToken()).apply());
    }

    /** Forgets the Google account, so the next sign-in asks for one again. */
    public void signOut() {
        context.getSharedPreferences("paywall_google", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
