package com.evrerel.flagship.features.posttv.players.legacy.ads;

/** What an AdsController tells the player about the pre-roll ad. */
public interface WapoAdsListener {
    void onAdError();

    void onAdPlay();

    void onContentResumed();

    void onAdPlaybackStarted();

    void onAdPlaybackMidpointReached();

    void onAdPlaybackCompleted();

    void onPlaybackResumed();

    boolean canSkipAd();
}
