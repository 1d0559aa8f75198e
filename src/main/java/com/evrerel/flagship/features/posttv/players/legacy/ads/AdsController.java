package com.evrerel.flagship.features.posttv.players.legacy.ads;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;

/** Requests the pre-roll ad of an ad tag from the IMA SDK and hears its answer (an ads manager or an error). */
public abstract class AdsController implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener {
    public abstract void requestAds();

    public abstract void setAdTagUrl(String adTagUrl);

    public abstract String getAdTagUrl();

    public abstract boolean isAvailable();

    public abstract void stop();
}
