package com.evrerel.flagship.analytics;

/** What the app tells the measurement about its user and device. */
public interface TrackingDataProvider {
    String getZipCode();

    boolean isWpUserLoggedIn();

    boolean isPremiumUser();

    String getaccessLevel();

    String getUUID();

    String getSignInWith();

    String getProductId();

    String getProductPrice();

    boolean isPortrait();
}
