package com.velsarix.android.http;

/**
 * Per-request options; a request starts with the defaults.
 */
public final class RequestOptions {
}
