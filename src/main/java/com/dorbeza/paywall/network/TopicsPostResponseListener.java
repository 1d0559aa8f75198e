package com.dorbeza.paywall.network;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.main.paywall.network.model.GetTopics;

import rx.SingleSubscriber;

/**
 * Parses the answer to a topics POST as GetTopics for the subscriber; an answer that is not one
 * fails it.
 */
class TopicsPostResponseListener implements Response.Listener<String> {
    public final SingleSubscriber subscriber;

    public TopicsPostResponseListener(SingleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(String response) {
        GetTopics result;
        try {
            result = new Gson().fromJson(response, GetTopics.class);
        } catch (JsonParseException e) {
            subscriber.onError(e);
            return;
        }
        if (result == null) {
            subscriber.onError(new JsonParseException("Empty answer"));
        } else {
            subscriber.onSuccess(result);
        }
    }
}
