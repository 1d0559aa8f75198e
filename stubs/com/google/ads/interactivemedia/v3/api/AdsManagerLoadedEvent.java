// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: the event of an ads
// manager ready to play (com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent).
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {
    private final AdsManager adsManager;

    AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
