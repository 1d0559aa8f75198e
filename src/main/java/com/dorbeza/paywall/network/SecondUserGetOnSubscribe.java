/*
 * Sends a Volley GET (method 0) as a StringRequest when the Single is subscribed; the
 * SecondUserGet listeners receive the reply or failure for the subscriber.
 */
package com.dorbeza.paywall.network;

import android.content.Context;

import com.dorbeza.paywall.network.response.LATUserResponse;
import com.android.volley.toolbox.StringRequest;

import rx.Single;
import rx.SingleSubscriber;

class SecondUserGetOnSubscribe implements Single.OnSubscribe<LATUserResponse> {
    public final Context context;

    public SecondUserGetOnSubscribe(Context context) {
        this.context = context;
    }

    @Override
    public void call(SingleSubscriber subscriber) {
        // The connector instance is looked up with the stored context on each call.
        LATAPIConnector.getInstance(this.context).requestQueue
                .add(new StringRequest(0, "", new SecondUserGetResponseListener(subscriber), new SecondUserGetErrorListener(subscriber)));
    }
}
