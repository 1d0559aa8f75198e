package com.main.paywall.network;

import android.app.Activity;

import java.util.List;

/**
 * The account server's API as the app uses it. The app installs its implementation with
 * {@link com.main.paywall.PaywallHelper#setAPIManager}.
 */
public interface APIManager {
    /** Sends the user's followed topics; merge false replaces what the server has. */
    void postTopic(List<String> topics, String userId, boolean merge, IResponseListener listener);

    /** Ends the user's session on the server. */
    void logOutSession(IResponseListener listener);

    /** Signs in with a Google id token from the activity; the listener gets the signed-in user. */
    void loginWithGoogle(Activity activity, String idToken, IResponseListener listener);
}
