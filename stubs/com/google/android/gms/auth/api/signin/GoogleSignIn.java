// Stand-in for Google Sign-In (a sign-in service, not rebuilt here): the client signs in with the
// Google account that the device holds, with no screen of its own.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context) {
        return new GoogleSignInClient(context.getApplicationContext());
    }
}
