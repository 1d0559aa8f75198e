package com.velsarix.android.http;

/**
 * The HTTP method of a request; its name is the method sent.
 */
public enum RequestType {
    GET,
    POST
}
