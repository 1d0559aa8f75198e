package com.selrator.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.freerange360.mpp.NYDN.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * The footer banner under article pages, from the ad server (Google Ad Manager) at the app's footer
 * ad unit. The footer shows the banner once one loads and takes no room while there is none.
 */
public class DfpFooterAd {
    private static final String TAG = "DfpFooterAd";

    private final Context context;
    private final ViewGroup container;
    private final boolean isDebug;
    private PublisherAdView adView;
    private boolean destroyed;

    /** The container may be null (no footer in the layout); isDebug logs each load's outcome. */
    public DfpFooterAd(Context context, ViewGroup container, boolean isDebug) {
        this.context = context;
        this.container = container;
        this.isDebug = isDebug;
    }

    /**
     * Asks for the footer banner targeted at the section's and the article's ad keys (either may be
     * null, and is then left out), replacing the banner shown. Does nothing once destroyed.
     */
    public void loadAd(String sectionAdKey, String articleAdKey) {
        if (destroyed || container == null) {
            return;
        }
        if (adView != null) {
            adView.destroy();
        }
        final PublisherAdView banner = new PublisherAdView(context);
        adView = banner;
        banner.setAdUnitId(context.getString(R.string.footer_ad_unit_id));
        banner.setAdSizes(AdSize.BANNER);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDebug) Log.d(TAG, "footer ad loaded");
                container.removeAllViews();
                container.addView(banner);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isDebug) Log.d(TAG, "no footer ad: " + errorCode);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
        PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();
        if (sectionAdKey != null) request.addCustomTargeting("section", sectionAdKey);
        if (articleAdKey != null) request.addCustomTargeting("article", articleAdKey);
        banner.loadAd(request.build());
    }

    /** Releases the banner; later loads do nothing. */
    public void destroy() {
        destroyed = true;
        if (adView != null) {
            adView.destroy();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
