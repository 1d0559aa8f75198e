package com.dorbeza.paywall;

/**
 * Fixed values of the paywall API.
 */
public final class Constants {
    /** The product code of the app's subscription, sent with sign-ups and purchases. */
    public static final String LATSubScription = "LAT_DIGITAL";

    private Constants() {
    }
}
