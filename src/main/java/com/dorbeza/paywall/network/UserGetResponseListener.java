/*
 * Volley response listener for the user GET; it ends the RxJava subscriber with the parsed
 * LATUserResponse or with an error.
 */
package com.dorbeza.paywall.network;

import com.android.volley.Response;
import com.dorbeza.paywall.network.response.LATUserResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import rx.SingleSubscriber;

/**
 * Parses the answer as a LATUserResponse for the subscriber; an answer that is not one fails it.
 */
class UserGetResponseListener implements Response.Listener<String> {
    public final SingleSubscriber subscriber;

    public UserGetResponseListener(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(String response) {
        LATUserResponse result;
        try {
            result = new Gson().fromJson(response, LATUserResponse.class);
        } catch (JsonParseException e) {
            // Returning here means a malformed answer calls the subscriber only once.
            subscriber.onError(e);
            return;
        }
        // An empty body makes Gson return null; that case is failed with its own "Empty answer"
        // exception so onSuccess never gets null.
        if (result == null) {
            subscriber.onError(new JsonParseException("Empty answer"));
        } else {
            subscriber.onSuccess(result);
        }
    }
}
