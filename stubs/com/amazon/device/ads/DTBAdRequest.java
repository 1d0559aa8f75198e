// Stand-in for Amazon's publisher services (APS/DTB) ad SDK, an ad service not rebuilt here: a bid
// request for ad slots. No bid server can be had, so every request ends, on the main thread, in
// onFailure with no bid.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private DTBAdSize[] sizes;

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("No bid")));
    }
}
