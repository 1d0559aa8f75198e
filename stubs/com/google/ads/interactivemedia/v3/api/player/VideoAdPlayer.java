// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: the app's ad video
// player (com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer) and the callbacks it gives
// the SDK. It carries both forms of the SDK's player: the later one, whose calls name the ad's
// media (AdMediaInfo), and the early one, which loads an ad by its address and plays, pauses,
// resumes and stops the loaded ad. A player writes one form; the other hands on to it.
package com.google.ads.interactivemedia.v3.api.player;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;

public interface VideoAdPlayer {
    default void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        loadAd(adMediaInfo.getUrl());
    }

    default void playAd(AdMediaInfo adMediaInfo) {
        playAd();
    }

    default void pauseAd(AdMediaInfo adMediaInfo) {
        pauseAd();
    }

    default void stopAd(AdMediaInfo adMediaInfo) {
        stopAd();
    }

    /** Lets go of the loaded ad; the early form has nothing to let go. */
    default void release() {
    }

    default void loadAd(String url) {
        loadAd(new AdMediaInfo(url), null);
    }

    default void playAd() {
        throw new UnsupportedOperationException("playAd(AdMediaInfo) is the player's form");
    }

    default void pauseAd() {
        throw new UnsupportedOperationException("pauseAd(AdMediaInfo) is the player's form");
    }

    default void resumeAd() {
        playAd();
    }

    default void stopAd() {
        throw new UnsupportedOperationException("stopAd(AdMediaInfo) is the player's form");
    }

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);

    VideoProgressUpdate getAdProgress();

    /** The ad's volume in percent; the early form has none to tell, so full volume. */
    default int getVolume() {
        return 100;
    }

    interface VideoAdPlayerCallback {
        void onLoaded(AdMediaInfo adMediaInfo);

        void onPlay(AdMediaInfo adMediaInfo);

        void onPause(AdMediaInfo adMediaInfo);

        void onResume(AdMediaInfo adMediaInfo);

        void onEnded(AdMediaInfo adMediaInfo);

        void onError(AdMediaInfo adMediaInfo);

        void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate progress);

        void onVolumeChanged(AdMediaInfo adMediaInfo, int percentage);

        // The early form's events, which name no media.
        void onPlay();

        void onPause();

        void onResume();

        void onEnded();
    }
}
