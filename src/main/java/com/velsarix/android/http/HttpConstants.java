package com.velsarix.android.http;

/**
 * Constants of the SDK's HTTP layer.
 */
public final class HttpConstants {
    /** Which server a request goes to (the SDK has one, 0); RequestBodyWriter reads it. */
    public static final int SERVER = 0;

    private HttpConstants() {
    }
}
