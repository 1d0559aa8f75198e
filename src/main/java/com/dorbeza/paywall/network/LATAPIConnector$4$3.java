package com.dorbeza.paywall.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request type for the topic-list GET; its header arguments mirror LATAPIConnector$1$3, so change
 * both together.
 */
class LATAPIConnector$4$3 extends StringRequest {
    public LATAPIConnector$4$3(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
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
