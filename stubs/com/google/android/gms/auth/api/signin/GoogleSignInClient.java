// Stand-in for Google Sign-In's client: signs in with the device's first Google account (account
// type "com.google"); its id token is the account's e-mail in URL-safe Base64, which the paywall
// API stand-in reads back. With no such account the sign-in fails.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return Tasks.forException(new IllegalStateException("No Google account on this device"));
        }
        String email = accounts[0].name;
        String idToken = Base64.getUrlEncoder().withoutPadding().encodeToString(email.getBytes(StandardCharsets.UTF_8));
        return Tasks.forResult(new GoogleSignInAccount(email, idToken));
    }
}
