/*
 * Fetches a Vimeo player config with a Volley GET and parses it on Volley's worker thread. The
 * body is decoded with the charset the response headers name, or UTF-8 when they name none, and is
 * then read by Gson into a VimeoMeta. A parsed config is returned with cache headers taken from
 * the response. Decoding or parsing failures become a ParseError, and each successful result
 * reaches the listener through deliverResponse.
 */
package com.selrator.video;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evrerel.flagship.json.VimeoMeta;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.Charset;

/** A Volley GET of a Vimeo player config, read into a VimeoMeta. */
public class VimeoRequest extends Request<VimeoMeta> {
    private final Response.Listener<VimeoMeta> listener;

    public VimeoRequest(String url, Response.Listener<VimeoMeta> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    /** A body that is not a JSON config (or is empty) is a ParseError. */
    @Override
    protected Response<VimeoMeta> parseNetworkResponse(NetworkResponse response) {
        try {
            // A charset name in the headers that is malformed or unsupported makes Charset.forName
            // throw an IllegalArgumentException subclass, which the catch below turns into a
            // ParseError.
            final String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            final VimeoMeta meta = new Gson().fromJson(json, VimeoMeta.class);
            if (meta == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(meta, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException | IllegalArgumentException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(VimeoMeta response) {
        listener.onResponse(response);
    }
}
