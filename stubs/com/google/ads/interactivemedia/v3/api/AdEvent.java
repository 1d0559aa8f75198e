// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: an event of
// the ad that an AdsManager plays (com.google.ads.interactivemedia.v3.api.AdEvent).
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }

    public enum AdEventType {
        LOADED, CONTENT_PAUSE_REQUESTED, STARTED, MIDPOINT, COMPLETED, CONTENT_RESUME_REQUESTED,
        ALL_ADS_COMPLETED, RESUMED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
