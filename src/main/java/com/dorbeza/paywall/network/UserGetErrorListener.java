package com.dorbeza.paywall.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import rx.SingleSubscriber;

/**
 * A failed request fails the subscriber with the request's error.
 */
class UserGetErrorListener implements Response.ErrorListener {
    public final SingleSubscriber subscriber;

    public UserGetErrorListener(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        subscriber.onError(error);
    }
}
