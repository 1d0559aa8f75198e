package com.velsarix.android.http;

import java.nio.charset.StandardCharsets;

/**
 * A JSON request body, held as its UTF-8 bytes.
 */
public final class JsonPayload extends RequestPayload {
    public final byte[] bytes;

    public JsonPayload(String json) {
        bytes = json.getBytes(StandardCharsets.UTF_8);
    }
}
