// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: plays one loaded ad
// through the app's ad player and tells its event listeners what it does
// (com.google.ads.interactivemedia.v3.api.AdsManager).
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsManager {
    private final VideoAdPlayer player;
    private final AdMediaInfo adMediaInfo;
    private final AdPodInfo adPodInfo;
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private boolean destroyed;

    AdsManager(VideoAdPlayer player, AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        this.player = player;
        this.adMediaInfo = adMediaInfo;
        this.adPodInfo = adPodInfo;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    /** Loads the ad into the player; start() then plays it. */
    public void init(AdsRenderingSettings settings) {
        init();
    }

    /** Loads the ad into the player and tells LOADED; a player that fails to load it tells the error listeners. */
    public void init() {
        if (destroyed) return;
        try {
            player.loadAd(adMediaInfo, adPodInfo);
        } catch (RuntimeException e) {
            for (AdErrorEvent.AdErrorListener l : errorListeners) l.onAdError(new AdErrorEvent(new AdError("Ad load failed: " + e)));
            return;
        }
        send(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        if (destroyed) return;
        send(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        player.playAd(adMediaInfo);
        send(AdEvent.AdEventType.STARTED);
    }

    public void pause() {
        if (!destroyed) player.pauseAd(adMediaInfo);
    }

    public void resume() {
        if (destroyed) return;
        player.playAd(adMediaInfo);
        send(AdEvent.AdEventType.RESUMED);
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

    private void send(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener l : eventListeners) l.onAdEvent(event);
    }
}
