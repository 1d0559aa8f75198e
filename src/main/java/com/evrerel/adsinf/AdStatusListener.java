package com.evrerel.adsinf;

/**
 * Told what happens to an ad: loaded, failed to load (with the ad SDK's error code), opened,
 * closed, or left the app. Each event does nothing unless overridden.
 */
public abstract class AdStatusListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
