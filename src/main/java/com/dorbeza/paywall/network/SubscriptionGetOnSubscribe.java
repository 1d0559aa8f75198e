/*
 * Checks that a token is present and then sends a Volley GET, whose reply or failure the
 * SubscriptionGet listeners pass to the subscriber.
 */
package com.dorbeza.paywall.network;

import android.content.Context;
import android.text.TextUtils;

import com.dorbeza.paywall.network.response.LATSubscription;
import com.android.volley.toolbox.StringRequest;

import rx.Single;
import rx.SingleSubscriber;

class SubscriptionGetOnSubscribe implements Single.OnSubscribe<LATSubscription> {
    public final String token;
    public final Context context;

    public SubscriptionGetOnSubscribe(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override
    public void call(SingleSubscriber subscriber) {
        // TextUtils.isEmpty is true for both null and "", so either one fails at once with an
        // IllegalArgumentException and no request is queued.
        if (TextUtils.isEmpty(this.token)) {
            subscriber.onError(new IllegalArgumentException());
        } else {
            LATAPIConnector.getInstance(this.context).requestQueue
                    .add(new StringRequest(0, "", new SubscriptionGetResponseListener(subscriber), new SubscriptionGetErrorListener(subscriber)));
        }

    }
}
