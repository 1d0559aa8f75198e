package com.dorbeza.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A9 (Amazon publisher services) banners: a bid is asked for the slot, then the ad unit's banner
 * is asked of the ad server with the bid's targeting added to the page's.
 */
public final class A9AdUtil {
    private A9AdUtil() {
    }

    /**
     * Asks A9 for a bid on slotUuid (the slot of AdsA9Config for the page type and size), then
     * loads adUnitId's w x h banner into adContainer; with no bid the banner is asked for without
     * one. With no ad the container shows the offline ad image offlineAdID, or collapses when it is
     * 0. useTestData asks A9 for test bids.
     */
    public static void sendA9DtbAdRequest(final Context context, final int w, final int h, String slotUuid, final String adUnitId,
                                          final Map<String, String> adTargetingMap, final String pageUrl, final ViewGroup adContainer,
                                          boolean initStage, final int offlineAdID, boolean useTestData) {
        AdRegistration.enableTesting(useTestData);
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(new DTBAdSize(w, h, slotUuid));
        request.loadAd(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse response) {
                loadBanner(context, w, h, adUnitId, adTargetingMap, response.getDefaultDisplayAdsRequestCustomParams(),
                        pageUrl, adContainer, offlineAdID);
            }

            @Override
            public void onFailure(AdError error) {
                loadBanner(context, w, h, adUnitId, adTargetingMap, Collections.emptyMap(), pageUrl, adContainer, offlineAdID);
            }
        });
    }

    private static void loadBanner(Context context, int w, int h, String adUnitId, Map<String, String> adTargetingMap,
                                   Map<String, List<String>> bid, String pageUrl, final ViewGroup adContainer,
                                   final int offlineAdID) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (adTargetingMap != null) {
            for (Map.Entry<String, String> target : adTargetingMap.entrySet()) {
                builder.addCustomTargeting(target.getKey(), target.getValue());
            }
        }
        for (Map.Entry<String, List<String>> target : bid.entrySet()) {
            builder.addCustomTargeting(target.getKey(), target.getValue());
        }
        if (pageUrl != null) {
            builder.setContentUrl(pageUrl);
        }
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSizes(new AdSize(w, h));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adContainer.removeAllViews();
                if (offlineAdID != 0) {
                    ImageView offlineAd = new ImageView(adContainer.getContext());
                    offlineAd.setImageResource(offlineAdID);
                    adContainer.addView(offlineAd);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            }
        });
        adView.loadAd(builder.build());
    }
}
