package com.dorbeza.paywall.network;

import com.android.volley.Response;

import org.json.JSONObject;

import rx.SingleSubscriber;

/**
 * Hands the answer's JSON to the subscriber.
 */
class LATAPIConnector$5$1 implements Response.Listener<JSONObject> {
    public final SingleSubscriber subscriber;

    public LATAPIConnector$5$1(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(JSONObject response) {
        subscriber.onSuccess(response);
    }
}
