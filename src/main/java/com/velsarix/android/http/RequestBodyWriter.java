/*
 * Writes a request body to an HttpURLConnection as UTF-8 JSON, choosing fixed-length or chunked
 * streaming from the byte count.
 */
package com.velsarix.android.http;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class RequestBodyWriter {
    public static final void writeBody(HttpURLConnection connection, RequestPayload body) throws IOException {
        BufferedOutputStream outputStream = null;

        int server = HttpConstants.SERVER;

        connection.setDoOutput(true);
        connection.addRequestProperty("Content-Type", "application/json; charset=utf-8");

        // The body must be a JsonPayload; any other payload type fails this cast with
        // ClassCastException.
        byte[] bytes = ((JsonPayload) body).bytes;
        if (bytes.length > 0) {
            // A non-empty body streams with its exact length and an explicit Content-Length
            // header. An empty body uses chunked mode, where 0 asks for the default chunk size.
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.addRequestProperty("Content-Length", String.valueOf(((JsonPayload) body).bytes.length));
        } else {
            connection.setChunkedStreamingMode(0);
        }

        try {
            outputStream = new BufferedOutputStream(connection.getOutputStream());
            outputStream.write(((JsonPayload) body).bytes);
        } finally {
            // Closing in finally releases the stream even when the write throws; the IOException
            // still propagates.
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
