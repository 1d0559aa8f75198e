package com.dorbeza.paywall.network.response;

/**
 * The paywall API's account record of the signed-in user. Parsed with Gson; the app reads no field of it.
 */
public class LATUserResponse {
}
