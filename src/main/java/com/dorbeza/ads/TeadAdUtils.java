/*
 * Loads an in-read ad into the given container view when that view is an InReadAdView, and does
 * nothing otherwise. The listener attached before loading sends a load failure on to an A9
 * request. The size, slot, ad unit, targeting, container and offline arguments therefore matter
 * only on that fallback path.
 */
package com.dorbeza.ads;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

import tv.melsadex.sdk.android.AdFailedReason;
import tv.melsadex.sdk.android.AdSettings;
import tv.melsadex.sdk.android.InReadAdView;
import tv.melsadex.sdk.android.MelsadexListener;

public class TeadAdUtils {
    /**
     * Being static synchronized, concurrent calls are serialized on the class lock while the view
     * is configured and the load is issued.
     */
    public static synchronized void sendTeadAdRequest(final Context context, final int w, final int h, final int pid, final String slotUuid, final String adUnitId, final Map<String, String> adTargetingMap, final String pageUrl, final ViewGroup adContainer, final boolean initStage, final int offlineAdID, final boolean useTestData, final ViewGroup adContainerView) {

        if (adContainerView instanceof InReadAdView) {
            InReadAdView adView = ((InReadAdView) adContainerView);
            adView.setPid(pid);

            adView.setListener(new MelsadexListener() {
                @Override
                public void onAdLoaded(float durationInSec) {
                    super.onAdLoaded(durationInSec);
                }

                @Override
                public void onFullscreenOpen() {
                }

                @Override
                public void onAdFailedToLoad(AdFailedReason reason) {
                    // On failure the same size, slot, targeting and page go to A9, which fills
                    // adContainer rather than the Melsadex view.
                    super.onAdFailedToLoad(reason);

                    // Fall back to an A9 ad request when Melsadex has no ad
                    A9AdUtil.sendA9DtbAdRequest(context, w, h, slotUuid, adUnitId, adTargetingMap, pageUrl, adContainer, initStage, offlineAdID, useTestData);

                }
            });

            // Only the page URL goes into the ad settings. The listener must already be set at
            // this point, since a failure reported by this load is what triggers the fallback.
            adView.load(new AdSettings.Builder().pageUrl(pageUrl).build());
        }

    }

}
