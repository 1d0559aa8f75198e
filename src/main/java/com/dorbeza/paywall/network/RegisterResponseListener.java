/*
 * Volley success callback that turns a JSON-object answer into a LoginResponse with Gson and
 * completes an RxJava SingleSubscriber with it.
 */
package com.dorbeza.paywall.network;

import com.android.volley.Response;
import com.dorbeza.paywall.network.response.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import rx.SingleSubscriber;

/**
 * Parses the registration answer as a LoginResponse for the subscriber.
 */
class RegisterResponseListener implements Response.Listener<JSONObject> {
    public final SingleSubscriber subscriber;

    public RegisterResponseListener(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The JSONObject is turned back into text for Gson; malformed JSON fails the subscriber
        // rather than throwing out of Volley's callback.
        try {
            subscriber.onSuccess(new Gson().fromJson(response.toString(), LoginResponse.class));
        } catch (JsonParseException e) {
            subscriber.onError(e);
        }
    }
}
