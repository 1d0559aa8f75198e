/*
 * Wraps a Google Publisher interstitial ad. The Builder collects settings, the constructor
 * resolves the ad unit id and attaches an InterstitialAdListener, loadInterstitial requests an ad,
 * and showInterstitial displays it only once it has loaded. The listener logs each lifecycle event
 * and shows it as a toast when the context is an Activity. It also forwards each event to every
 * registered AdStatusListener and can show the ad as soon as it loads. AdCache keeps one
 * process-wide instance that loads without showing, tracks a loaded flag through its own listener,
 * and starts a fresh load whenever the ad is closed.
 */
package com.evrerel.adsinf.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.evrerel.adsinf.AdRequestTargets;
import com.evrerel.adsinf.AdStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle Interstitial ad calls using Google Double Click API
 */
public class DfpInterstitialAd {

    private static final String LOG_TAG = DfpInterstitialAd.class.getSimpleName();

    /**
     * Supplies the ad unit id and the per-request extras. When it is set, its id takes precedence
     * over any id given to the Builder, and it is asked again on every load to fill the request.
     */
    public interface InterstitialAdClientDataManager {
        String getAdUnitId(Context context, boolean isDebug);
        void putClientExtras(Context context, PublisherAdRequest.Builder adBuilder, boolean isDebug);
    }

    private Context context;

    private InterstitialAdClientDataManager interstitialAdClientDataManager;
    private String adUnitId;
    private String partnerAdKeyword;
    private AdRequestTargets adRequestTargets;
    private boolean inInitState;
    private List<AdStatusListener> adStatusListenerList;
    private boolean showImmediatelyAfterLoading;
    private boolean isDebug;

    private PublisherInterstitialAd interstitialAd;

    /**
     * Copies every Builder setting, then lets the data manager replace adUnitId, so an id set
     * through setAdUnitId only survives when no manager is supplied. The null check runs after the
     * manager, so a manager that returns a null id also ends in IllegalArgumentException.
     */
    public DfpInterstitialAd(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.partnerAdKeyword = builder.partnerAdKeyword;
        this.adRequestTargets = builder.adRequestTargets;
        this.inInitState = builder.inInitState;
        this.adStatusListenerList = builder.adStatusListenerList;
        this.showImmediatelyAfterLoading = builder.showImmediatelyAfterLoading;
        this.isDebug = builder.isDebug;
        this.interstitialAdClientDataManager = builder.interstitialAdClientDataManager;

        if(interstitialAdClientDataManager != null) {
            adUnitId = interstitialAdClientDataManager.getAdUnitId(context, isDebug);
        }

        if (context == null || adUnitId == null) {
            throw new IllegalArgumentException("Given context or adUnitId or partnerAdKeyword are nulls!");
        }

        // The listener is attached before any load can start, so no callback is missed.
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new InterstitialAdListener());
    }

    /**
     * Each call builds a new request, so the data manager's extras are read again on every load;
     * the outcome arrives later through InterstitialAdListener.
     */
    public void loadInterstitial() {
        interstitialAd.loadAd(buildRequest());
    }

    private PublisherAdRequest buildRequest() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (interstitialAdClientDataManager != null) {
            interstitialAdClientDataManager.putClientExtras(context, builder, isDebug);
        }
        return builder.build();
    }

    /**
     * Calling this before the ad has loaded only logs a debug message; the ad is not queued for
     * later display.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
        }
    }

    /**
     * Caches the Interstitial ad so that it can be displayed at any point of time
     */
    public static class AdCache {
        /**
         * Lazily created singleton; creation happens inside a lock on the class.
         */
        private static AdCache instance;
        private DfpInterstitialAd dfpInterstitialAd;
        /**
         * Set by this cache's listener: true on onAdLoaded and false on onAdClosed. It stays false
         * after a failed load.
         */
        private boolean loaded;

        private AdCache() { }

        public static AdCache getInstance() {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
            return instance;
        }

        /**
         * Loads, caches and reloads the ad as soon as the ad is closed by the user
         */
        public void load(final Context context, final InterstitialAdClientDataManager interstitialAdClientDataManager) {
            // Without a data manager there is no ad unit id to use, so the call does nothing and
            // any ad cached earlier is kept.
            if (interstitialAdClientDataManager == null) {
                return;
            }

            // Each call replaces the cached ad with a new instance, and turning off
            // showImmediatelyAfterLoading makes the ad wait for show().
            this.dfpInterstitialAd = new DfpInterstitialAd.Builder(context)
                    .setInterstitialAdClientDataManager(interstitialAdClientDataManager)
                    .showImmediatelyAfterLoading(false)
                    .setAdStatusListener(new AdStatusListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loaded = false;
                                // Reloading on close keeps a fresh ad ready after each display:
                                // show, close sets loaded to false, a new load starts, and
                                // onAdLoaded sets loaded back to true.
                                AdCache.this.load(context, interstitialAdClientDataManager);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                loaded = true;
                            }
                    })
                    .build();
            this.dfpInterstitialAd.loadInterstitial();
        }

        /**
         * Does nothing before the first load. Otherwise it defers to showInterstitial, which
         * ignores the call while the ad is still loading.
         */
        public void show() {
            if (dfpInterstitialAd != null) {
                dfpInterstitialAd.showInterstitial();
            }
        }

        public boolean isLoaded() {
            return loaded;
        }
    }

    /**
     * Builder class to build the Instance of the ad
     */
    public static class Builder {
        private Context context;
        private String adUnitId;
        private String partnerAdKeyword;
        private AdRequestTargets adRequestTargets;
        private boolean inInitState;
        private List<AdStatusListener> adStatusListenerList;
        private boolean showImmediatelyAfterLoading;
        private boolean isDebug;
        private InterstitialAdClientDataManager interstitialAdClientDataManager;

        /**
         * With these defaults, an ad built with no further settings has an empty listener list and
         * shows itself as soon as it loads.
         */
        public Builder(Context context) {
            this.adStatusListenerList = new ArrayList<>();
            this.showImmediatelyAfterLoading = true;
            this.context = context;
        }

        public DfpInterstitialAd build() {
            return new DfpInterstitialAd(this);
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setPartnerAdKeyword(String partnerAdKeyword) {
            this.partnerAdKeyword = partnerAdKeyword;
            return this;
        }

        public Builder setAdRequestTargets(AdRequestTargets adRequestTargets) {
            this.adRequestTargets = adRequestTargets;
            return this;
        }

        public Builder setInInitState(boolean inInitState) {
            this.inInitState = inInitState;
            return this;
        }

        /**
         * Adds to the list instead of replacing it, so repeated calls register several listeners;
         * null is ignored.
         */
        public Builder setAdStatusListener(AdStatusListener adStatusListener) {
            if (adStatusListener != null) {
                adStatusListenerList.add(adStatusListener);
            }
            return this;
        }

        public Builder showImmediatelyAfterLoading(boolean showImmediatelyAfterLoading) {
            this.showImmediatelyAfterLoading = showImmediatelyAfterLoading;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setInterstitialAdClientDataManager(InterstitialAdClientDataManager interstitialAdClientDataManager) {
            this.interstitialAdClientDataManager = interstitialAdClientDataManager;
            return this;
        }
    }

    /**
     * An inner class, so it reads the outer instance's listener list, context and
     * showImmediatelyAfterLoading flag.
     */
    private class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            // Listeners hear about the load before the ad is shown, so a listener such as
            // AdCache's has set loaded to true by then.
            displayToast("onAdLoaded");
            // Informing clients that the ad has loaded!
            for (AdStatusListener adStatusListener : adStatusListenerList) {
                adStatusListener.onAdLoaded();
            }
            if (showImmediatelyAfterLoading) {
                DfpInterstitialAd.this.showInterstitial();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String errorReason = getErrorReason(errorCode);
            // For example, ERROR_CODE_NO_FILL logs and toasts "onAdFailedToLoad (No fill)", while
            // listeners receive the raw code rather than the text.
            displayToast(String.format("onAdFailedToLoad (%s)", errorReason));
            // Gets the ad error code and passes it to client for further processing, in case if needed.
            for (AdStatusListener adStatusListener : adStatusListenerList) {
                adStatusListener.onAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdOpened() {
            displayToast("onAdOpened");
            for (AdStatusListener adStatusListener : adStatusListenerList) {
                adStatusListener.onAdOpened();
            }
        }

        @Override
        public void onAdClosed() {
            displayToast("onAdClosed");
            for (AdStatusListener adStatusListener : adStatusListenerList) {
                adStatusListener.onAdClosed();
            }
        }

        @Override
        public void onAdLeftApplication() {
            displayToast("onAdLeftApplication");
            for (AdStatusListener adStatusListener : adStatusListenerList) {
                adStatusListener.onAdLeftApplication();
            }
        }

        /**
         * Always logs, but only an Activity context also gets a toast, so an application context
         * gives logging alone.
         */
        private void displayToast(String toastMessage) {
            Log.d(LOG_TAG, toastMessage);

            if (DfpInterstitialAd.this.context instanceof Activity) {
                Toast.makeText(DfpInterstitialAd.this.context, toastMessage, Toast.LENGTH_SHORT).show();
            }
        }

        private String getErrorReason(int errorCode) {
            String errorReason = "";
            // Maps the four known AdRequest codes to text; any other value gives "Unknown error".
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
            }
            return errorReason;
        }

    }

}
