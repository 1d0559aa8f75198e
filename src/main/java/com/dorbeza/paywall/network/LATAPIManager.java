package com.dorbeza.paywall.network;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dorbeza.paywall.Constants;
import com.dorbeza.paywall.network.response.LATUserResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.main.paywall.database.DataHelper;
import com.main.paywall.database.model.User;
import com.main.paywall.network.APIManager;
import com.main.paywall.network.IResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import rx.Single;
import rx.SingleSubscriber;

/**
 * The app's paywall API (at the URL that baseUrl gives at each request): signs the user in to their
 * account with an identity provider's id, keeps the signed-in account (in the paywall's account
 * store), sends the user's followed topics and signs out.
 */
public final class LATAPIManager implements APIManager {
    /** The outcome of a sign-in; the ordinals are read by the sign-in flow. */
    public enum AuthResponse { LOGGED_IN, ACCOUNT_EXISTS, FAILED, REGISTERED }

    /** The connector (and its request queue) is made on the first request. */
    private final Context context;
    private final Supplier<String> baseUrl;

    /** The account signed in by the last authenticate, or null while nobody is signed in. */
    public volatile LATUserResponse loggedInUser;

    public LATAPIManager(Context context, Supplier<String> baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /** POSTs the user's topics for the app's market; the listener gets the topics the server keeps. */
    @Override
    public void postTopic(List<String> topics, String userId, boolean merge, IResponseListener listener) {
        LATAPIConnector.postTopics(context, baseUrl.get() + "/topics", new ArrayList<>(topics), userId, Constants.MARKET, merge)
                .subscribe(listener::onSuccess, error -> listener.onFailure(error.getMessage()));
    }

    /** Forgets the signed-in account; the listener gets it, or a failure when nobody was signed in. */
    @Override
    public void logOutSession(IResponseListener listener) {
        User user = DataHelper.getLoggedInUser();
        if (user == null) {
            listener.onFailure("No user is logged in");
            return;
        }
        loggedInUser = null;
        DataHelper.clearUsers();
        listener.onSuccess(user);
    }

    /** The sign-in flow's failures also reach the listener. */
    @Override
    public void loginWithGoogle(Activity activity, String idToken, IResponseListener listener) {
        LATAPIConnector.googleSignIn(activity, baseUrl.get() + "/google-signin", listener, idToken)
                .subscribe(() -> { }, error -> listener.onFailure(error.getMessage()));
    }

    /**
     * POSTs masterId and provider to the account service; an answer holding an account signs the
     * user in (LOGGED_IN) and keeps the account as the signed-in user, an empty one is FAILED, and a
     * failed request fails the Single.
     */
    public Single<AuthResponse> authenticate(String masterId, String provider) {
        return Single.create((SingleSubscriber<? super AuthResponse> subscriber) -> {
            StringRequest request = new StringRequest(Request.Method.POST, baseUrl.get() + "/authenticate", response -> {
                LATUserResponse user;
                try {
                    user = new Gson().fromJson(response, LATUserResponse.class);
                } catch (JsonParseException e) {
                    subscriber.onError(e);
                    return;
                }
                loggedInUser = user;
                if (user == null) {
                    subscriber.onSuccess(AuthResponse.FAILED);
                    return;
                }
                DataHelper.saveUser(new User(user.userId, user.uuid, user.displayName, user.accessLevel,
                        user.subscriptionProvider, null), provider);
                subscriber.onSuccess(AuthResponse.LOGGED_IN);
            }, subscriber::onError) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("masterId", masterId);
                    params.put("provider", provider);
                    return params;
                }
            };
            LATAPIConnector.getInstance(context).requestQueue.add(request);
        });
    }
}
