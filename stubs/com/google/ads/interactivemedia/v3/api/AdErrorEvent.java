// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: the event of an ad
// failure (com.google.ads.interactivemedia.v3.api.AdErrorEvent).
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
    private final AdError error;

    AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
