package com.dorbeza.paywall.network.response;

/**
 * The paywall API's record of the user's subscription. Parsed with Gson; the app reads no field of it.
 */
public class LATSubscription {
}
