// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: where ads are shown
// (com.google.ads.interactivemedia.v3.api.AdDisplayContainer): the container view and the ad player.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {
    private ViewGroup adContainer;
    private VideoAdPlayer player;

    AdDisplayContainer(ViewGroup adContainer, VideoAdPlayer player) {
        this.adContainer = adContainer;
        this.player = player;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public VideoAdPlayer getPlayer() {
        return player;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public void setPlayer(VideoAdPlayer player) {
        this.player = player;
    }

    /** Empties the container and lets it go. */
    public void destroy() {
        if (adContainer != null) adContainer.removeAllViews();
        adContainer = null;
    }
}
