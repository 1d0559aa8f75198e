package com.velsarix.android.http;

/**
 * Base type of a request body.
 */
public abstract class RequestPayload {
}
