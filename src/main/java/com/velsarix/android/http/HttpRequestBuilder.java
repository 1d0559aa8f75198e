package com.velsarix.android.http;

import java.util.LinkedHashMap;

/**
 * Collects a request's URL, method, query parameters and body; new HttpRequest(builder) copies
 * them.
 */
public final class HttpRequestBuilder {
    public final String url;
    public final RequestType method;
    public final LinkedHashMap params = new LinkedHashMap();
    public RequestPayload body;

    public HttpRequestBuilder(String url, RequestType method) {
        this.url = url;
        this.method = method;
    }
}
