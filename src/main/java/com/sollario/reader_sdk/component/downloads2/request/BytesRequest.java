/*
 * Fetches a response body as raw bytes through Volley and hands them to the listener; the static
 * deliverError lets other code send an error to the request's error listener.
 */
package com.sollario.reader_sdk.component.downloads2.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

/** A Volley request for a file's bytes, as they come. */
public class BytesRequest extends Request<byte[]> {

	private final Response.Listener<byte[]> mListener;

	public BytesRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	/** Tells the request's error listener the error. */
	public static void deliverError(BytesRequest request, VolleyError error) {
		request.deliverError(error);
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// The body is passed on undecoded, with a cache entry built from the response headers.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(byte[] response) {
		// With no listener, the bytes are dropped.
		if (mListener != null) mListener.onResponse(response);
	}
}
