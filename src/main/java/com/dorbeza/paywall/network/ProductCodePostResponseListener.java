/*
 * Volley success callback for a JSON-object request: the parsed JSONObject goes straight to an
 * RxJava SingleSubscriber as its result, with no further parsing or checks.
 */
package com.dorbeza.paywall.network;

import com.android.volley.Response;

import org.json.JSONObject;

import rx.SingleSubscriber;

/**
 * Hands the answer's JSON to the subscriber.
 */
class ProductCodePostResponseListener implements Response.Listener<JSONObject> {
    public final SingleSubscriber subscriber;

    public ProductCodePostResponseListener(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(JSONObject response) {
        subscriber.onSuccess(response);
    }
}
