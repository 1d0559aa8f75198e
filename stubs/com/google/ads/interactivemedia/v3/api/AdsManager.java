// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: plays one loaded ad
// through the app's ad player (com.google.ads.interactivemedia.v3.api.AdsManager).
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdsManager {
    private final VideoAdPlayer player;
    private final AdMediaInfo adMediaInfo;
    private final AdPodInfo adPodInfo;
    private boolean destroyed;

    AdsManager(VideoAdPlayer player, AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        this.player = player;
        this.adMediaInfo = adMediaInfo;
        this.adPodInfo = adPodInfo;
    }

    /** Loads the ad into the player; start() then plays it. */
    public void init(AdsRenderingSettings settings) {
        if (!destroyed) player.loadAd(adMediaInfo, adPodInfo);
    }

    public void start() {
        if (!destroyed) player.playAd(adMediaInfo);
    }

    public void pause() {
        if (!destroyed) player.pauseAd(adMediaInfo);
    }

    public void resume() {
        if (!destroyed) player.playAd(adMediaInfo);
    }

    public void skip() {
        if (!destroyed) player.stopAd(adMediaInfo);
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        player.stopAd(adMediaInfo);
        player.release();
    }
}
