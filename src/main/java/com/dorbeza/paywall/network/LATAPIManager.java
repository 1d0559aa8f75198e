package com.dorbeza.paywall.network;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dorbeza.paywall.network.response.LATUserResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Signs the user in to the paywall account service with an identity provider's id. The service
 * answers with the user's account; until it has, no user is signed in.
 */
public final class LATAPIManager {
    /** The outcome of a sign-in; the ordinals are read by the sign-in flow. */
    public enum AuthResponse { LOGGED_IN, ACCOUNT_EXISTS, FAILED, REGISTERED }

    private final LATAPIConnector connector;
    private final String authUrl;

    /** The signed-in user's account, or null while nobody is signed in. */
    public volatile LATUserResponse loggedInUser;

    public LATAPIManager(LATAPIConnector connector, String authUrl) {
        this.connector = connector;
        this.authUrl = authUrl;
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
            connector.requestQueue.add(request);
        });
    }
}
