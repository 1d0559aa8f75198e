/*
 * Turns the JSON answer to a selected-topics GET into a GetTopics, keeps only the topics that
 * ContentUtils allows for the parent's context, and hands the result to the RxJava
 * SingleSubscriber. Volley calls onResponse, and every failure ends in the subscriber's onError.
 */
package com.dorbeza.paywall.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorbeza.content.utils.ContentUtils;
import com.main.paywall.network.model.GetTopics;
import com.android.volley.Response;

import java.util.ArrayList;

import rx.SingleSubscriber;

class SelectedTopicsGetResponseListener implements Response.Listener<String> {
    public final SelectedTopicsGetOnSubscribe parent;
    public final SingleSubscriber subscriber;

    public SelectedTopicsGetResponseListener(SelectedTopicsGetOnSubscribe parent, SingleSubscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(String response) {
    SingleSubscriber subscriber = this.subscriber;
    try {
        // An empty answer parses to null. The read of topics.topics then throws a
        // NullPointerException, which the last catch logs and passes on.
        GetTopics topics = new Gson().fromJson(response, GetTopics.class);
        // Topics are filtered against the parent's context, and the filtered copy replaces the
        // parsed list before delivery.
        ArrayList filteredTopics = new ArrayList(ContentUtils.Companion.filterTopics(topics.topics, parent.context, false));
        topics.topics = filteredTopics;

        subscriber.onSuccess(topics);
    } catch (JsonParseException e) {
        // A parse failure reaches the subscriber as a plain Exception with the message "Network
        // error". The parser's own exception is not attached.
        subscriber.onError(new Exception("Network error"));
    } catch (Exception e) {
      Log.e("LATAPIConnector", "getSelectedTopicsException", e);
      subscriber.onError(e);
    }
    }
}
