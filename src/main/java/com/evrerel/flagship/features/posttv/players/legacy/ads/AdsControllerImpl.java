/*
 * Requests video ads from the IMA SDK and relays their lifecycle to a WapoAdsListener. The
 * constructor builds an AdsLoader and registers this object as its error and loaded listener.
 * Callers set the ad tag URL and then call requestAds. When the loader delivers an AdsManager,
 * this object listens to it and initialises it; the LOADED event starts playback, and later events
 * are mapped to listener calls until ALL_ADS_COMPLETED destroys the manager. stop removes the
 * loader listeners and the manager's event listener and destroys any manager.
 */
package com.evrerel.flagship.features.posttv.players.legacy.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.evrerel.flagship.features.posttv.players.legacy.Logger;

/**
 * Ads Controller that requests IMA ads and forwards their events to a WapoAdsListener.
 */

public class AdsControllerImpl extends AdsController implements AdEvent.AdEventListener {

    private VideoAdPlayer adPlayer;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private ViewGroup adContainer;
    private WapoAdsListener adsListener;
    private ImaSdkSettings sdkSettings;
    private ImaSdkFactory sdkFactory;
    private String adTagUrl;


    public AdsControllerImpl(Context context, WapoAdsListener listener, VideoAdPlayer adPlayer,
            ViewGroup adContainer) {
        this.adsListener = listener;

        // create the sdk factory
        sdkFactory = ImaSdkFactory.getInstance();

        // create the ads loader
        adsLoader = sdkFactory.createAdsLoader(context, getImaSdkSettings());
        adsLoader.addAdErrorListener(this);
        adsLoader.addAdsLoadedListener(this);

        this.adPlayer = adPlayer;
        this.adContainer = adContainer;
    }

    @Override
    public void requestAds() {
        // The request is built from the adTagUrl set at the time of this call, so setAdTagUrl must
        // come first. The result arrives later through onAdsManagerLoaded or onAdError.
        adsLoader.requestAds(buildAdsRequest());
    }

    @Override
    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    @Override
    public String getAdTagUrl() {
        return adTagUrl;
    }

    @Override
    public boolean isAvailable() {
        Logger.i("isAvailable: %s",sdkFactory != null);
        return sdkFactory != null;
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Logger.i("AdErrorEvent: %s", adErrorEvent.getError() != null ? adErrorEvent.getError().getMessage() :"");
        adsListener.onAdError();
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Logger.i("Ads loaded!");
        // Any ad event that arrives before this assignment is ignored by the null check in
        // onAdEvent.
        adsManager = adsManagerLoadedEvent.getAdsManager();
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        // After init, the LOADED event is handled in onAdEvent, which calls start().
        adsManager.init();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        Logger.i("Ad Event:" + adEvent.getType());

        if (adsListener == null || adsManager == null) {
            return;
        }

        switch (adEvent.getType()) {
            case LOADED:
                adsManager.start(); // only start() if LOADED
                break;
            // The SDK asks content to pause when an ad is about to play, so this is reported as
            // onAdPlay. CONTENT_RESUME_REQUESTED reports the return to content.
            case CONTENT_PAUSE_REQUESTED:
                adsListener.onAdPlay();
                break;
            case CONTENT_RESUME_REQUESTED:
                adsListener.onContentResumed();
                break;
            case STARTED:
                adsListener.onAdPlaybackStarted();
                break;
            case MIDPOINT:
                adsListener.onAdPlaybackMidpointReached();
                break;
            case COMPLETED:
                adsListener.onAdPlaybackCompleted();
                break;
            case ALL_ADS_COMPLETED:
                // The manager is released once every ad in the response has finished.
                adsManager.destroy();
                break;
            case RESUMED:
                adsListener.onPlaybackResumed();
                break;
            default:
                break;
        }
    }

    private AdsRequest buildAdsRequest() {
        // Each request gets a new display container that ties the shared adPlayer and adContainer
        // to the SDK.
        AdDisplayContainer adDisplayContainer = sdkFactory.createAdDisplayContainer();
        adDisplayContainer.setPlayer(adPlayer);
        adDisplayContainer.setAdContainer(adContainer);

        Logger.i("Requesting ads with this ad tag url: %s", adTagUrl);

        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        request.setAdDisplayContainer(adDisplayContainer);

        return request;
    }

    private ImaSdkSettings getImaSdkSettings() {
        // Settings are created once and cached for later calls.
        if (sdkSettings == null) {
            sdkSettings = sdkFactory.createImaSdkSettings();
        }
        return sdkSettings;
    }

    @Override
    public void stop() {
        Logger.i("stop");
        // The null checks let stop run whether or not a manager was ever loaded.
        if (adsLoader != null) {
            adsLoader.removeAdErrorListener(this);
            adsLoader.removeAdsLoadedListener(this);
        }
        if (adsManager != null) {
            adsManager.removeAdEventListener(this);
            adsManager.destroy();
        }
    }
}
