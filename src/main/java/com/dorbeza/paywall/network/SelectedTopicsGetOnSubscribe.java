/*
 * Fetches the selected topics with a SelectedTopicsGetRequest GET to getTopicUrl when the Single
 * is subscribed, so the request carries that class's JSON content type and API key headers.
 */
package com.dorbeza.paywall.network;

import android.content.Context;

import com.main.paywall.network.model.GetTopics;

import rx.Single;
import rx.SingleSubscriber;

class SelectedTopicsGetOnSubscribe implements Single.OnSubscribe<GetTopics> {
    public final Context context;
    public final String getTopicUrl;

    public SelectedTopicsGetOnSubscribe(Context context, String getTopicUrl) {
        this.context = context;
        this.getTopicUrl = getTopicUrl;
    }

    @Override
    public void call(SingleSubscriber subscriber) {
        // The response listener gets this object as well as the subscriber, unlike the error
        // listener.
        LATAPIConnector.getInstance(this.context).requestQueue.add(new SelectedTopicsGetRequest(0, this.getTopicUrl, new SelectedTopicsGetResponseListener(this, subscriber), new SelectedTopicsGetErrorListener(subscriber)));
    }
}
