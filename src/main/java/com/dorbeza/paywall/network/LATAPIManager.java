package com.dorbeza.paywall.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dorbeza.paywall.Constants;
import com.dorbeza.paywall.network.response.LATUserResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.main.paywall.network.APIManager;
import com.main.paywall.network.IResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Signs the user in to the paywall account service with an identity provider's id. The service
 * answers with the user's account; until it has, no user is signed in.
 */
public final class LATAPIManager implements APIManager {
    /** The outcome of a sign-in; the ordinals are read by the sign-in flow. */
    public enum AuthResponse { LOGGED_IN, ACCOUNT_EXISTS, FAILED, REGISTERED }

    /** The connector (and its request queue) is made on the first request. */
    private final Context context;
    private final String authUrl;
    private final String topicsUrl;

    /** The signed-in user's account, or null while nobody is signed in. */
    public volatile LATUserResponse loggedInUser;

    public LATAPIManager(Context context, String authUrl, String topicsUrl) {
        this.context = context;
        this.authUrl = authUrl;
        this.topicsUrl = topicsUrl;
    }

    /** POSTs the user's topics for the app's market; the listener gets the topics the server keeps. */
    @Override
    public void postTopic(List<String> topics, String userId, boolean merge, IResponseListener listener) {
        Single.create(new LATAPIConnector$1(new ArrayList<>(topics), userId, Constants.MARKET, merge, context, topicsUrl))
                .subscribe(listener::onSuccess, error -> listener.onFailure(error.getMessage()));
    }

    /** Forgets the signed-in account; the listener gets it, or a failure when nobody was signed in. */
    @Override
    public void logOutSession(IResponseListener listener) {
        LATUserResponse user = loggedInUser;
        if (user == null) {
            listener.onFailure("No user is logged in");
            return;
        }
        loggedInUser = null;
        listener.onSuccess(user);
    }

    /**
     * POSTs masterId and provider to the account service; an answer holding an account signs the
     * user in (LOGGED_IN), an empty one is FAILED, and a failed request fails the Single.
     */
    public Single<AuthResponse> authenticate(String masterId, String provider) {
        return Single.create((SingleSubscriber<? super AuthResponse> subscriber) -> {
            StringRequest request = new StringRequest(Request.Method.POST, authUrl, response -> {
                LATUserResponse user;
                try {
                    user = new Gson().fromJson(response, LATUserResponse.class);
                } catch (JsonParseException e) {
                    subscriber.onError(e);
                    return;
                }
                loggedInUser = user;
                subscriber.onSuccess(user == null ? AuthResponse.FAILED : AuthResponse.LOGGED_IN);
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
