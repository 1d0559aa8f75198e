package com.velsarix.android.http;

import com.velsarix.android.PNHelpers;

import java.util.Date;
import java.util.LinkedHashMap;

public final class HttpRequest {
    public final String url;
    public final RequestType type;
    public final LinkedHashMap params;


    public final RequestPayload body;
    /**
     * Each request gets its own id, generated at construction.
     */
    public final String requestId = PNHelpers.generateId();
    public RequestOptions options = new RequestOptions();
    /**
     * How often the request has been re-attempted (none yet), and when it was first made.
     */
    public RetryState retryState = new RetryState(0, new Date());

    /**
     * Copies the builder's fields. Options start at their defaults.
     */
    public HttpRequest(HttpRequestBuilder builder) {
        url = builder.url;
        type = builder.method;
        params = builder.params;
        body = builder.body;
    }

    /** The request for logs: its id, method and URL. */
    public String getDescription() {
        return "Request " + requestId + ": " + type + " " + url;
    }
}
