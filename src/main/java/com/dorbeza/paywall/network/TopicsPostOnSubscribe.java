/*
 * When subscribed, builds one JSON body from the user id, topic list, market string and merge
 * flag, and queues a TopicsPostRequest on LATAPIConnector's shared queue. The paired listeners,
 * built around the same subscriber, finish it with the server's answer or the Volley error.
 */
package com.dorbeza.paywall.network;

import android.content.Context;

import com.main.paywall.network.model.GetTopics;
import com.android.volley.RequestQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Posts the user's topics for a market to contentTopicsUrl when subscribed; the response and error
 * listeners are the only paths that reach the subscriber.
 */
class TopicsPostOnSubscribe implements Single.OnSubscribe<GetTopics> {
    public final String contentTopicsUrl;
    public final Context context;
    public final boolean merge;
    public final String ssoUserId;
    public final String topicString;
    /**
     * A raw list whose elements become the values of the "topics" JSON array.
     */
    public final ArrayList topics;

    public TopicsPostOnSubscribe(ArrayList topics, String ssoUserId, String topicString, boolean merge, Context context, String contentTopicsUrl) {
        this.topics = topics;
        this.ssoUserId = ssoUserId;
        this.topicString = topicString;
        this.merge = merge;
        this.context = context;
        this.contentTopicsUrl = contentTopicsUrl;
    }

    @Override
    public void call(SingleSubscriber subscriber) {
        try {
            JSONObject requestJson = new JSONObject();
            JSONArray topicArray = new JSONArray(this.topics);
            // With org.json, putting a null value removes the key, so a null user id or market
            // string leaves that field out of the body instead of sending null.
            requestJson.put("userId", this.ssoUserId);
            requestJson.put("topics", topicArray);
            requestJson.put("market", this.topicString);
            // merge is sent as a JSON boolean, not a string.
            requestJson.put("merge", this.merge);
            // For example, topics [a, b], user u1, market m and merge true give
            // {"userId":"u1","topics":["a","b"],"market":"m","merge":true}; key order in the
            // string is not fixed.
            String requestBody = requestJson.toString();
            RequestQueue requestQueue = LATAPIConnector.getInstance(this.context).requestQueue;
            TopicsPostResponseListener responseListener = new TopicsPostResponseListener(subscriber);
            TopicsPostErrorListener errorListener = new TopicsPostErrorListener(subscriber);
            // TopicsPostRequest takes the error listener first and the response listener second,
            // the reverse of StringRequest's own order.
            requestQueue.add(new TopicsPostRequest(errorListener, responseListener, this.contentTopicsUrl, requestBody));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
