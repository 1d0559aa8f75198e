/*
 * A Volley POST (method 1) that sends a prepared JSON string as the raw body, with a JSON content
 * type and an API key header; its headers match SelectedTopicsGetRequest.
 */
package com.dorbeza.paywall.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class TopicsPostRequest extends StringRequest {
    public final String requestBody;

    /**
     * The error listener comes before the success listener here, the reverse of the superclass
     * constructor, so callers must pass them in this order.
     */
    public TopicsPostRequest(Response.ErrorListener errorListener, Response.Listener listener, String url, String requestBody) {
        super(1, url, listener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("X-API-Key", "YOUR_API_KEY");
        return headers;
    }

    @Override
    public byte[] getBody() {
        try {
            String body = this.requestBody;
            byte[] bytes;
            // A null requestBody gives a null body, so the POST goes out without content.
            if (body == null) {
                bytes = null;
            } else {
                bytes = body.getBytes("utf-8");
            }

            return bytes;
        } catch (UnsupportedEncodingException e) {
            Log.wtf("Volley",
                    String.format("Unsupported Encoding while trying to get the bytes of %s using %s", this.requestBody, "utf-8"));
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
