package com.dorbeza.paywall.network.response;

/**
 * The paywall API's answer to a registration or sign-in. Parsed with Gson; the app reads no field of it.
 */
public class LoginResponse {
}
