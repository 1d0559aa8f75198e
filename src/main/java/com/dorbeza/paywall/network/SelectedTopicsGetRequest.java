package com.dorbeza.paywall.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request type for the topic-list GET; its header arguments mirror TopicsPostRequest, so change
 * both together.
 */
class SelectedTopicsGetRequest extends StringRequest {
    public SelectedTopicsGetRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("X-API-Key", "YOUR_API_KEY");
        return headers;
    }
}
