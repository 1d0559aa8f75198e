/*
 * Wraps a MelsadexAd of ad type 3 for full-screen rewarded playback. loadAd creates the ad and
 * hands it the listener and the context-info map, and show starts FullScreenActivity with the ad's
 * hash code once the ad reports state 2. Each loadAd replaces the ad unless the current one is
 * already ready to display, so loadAd must come before show. Changes to the listener or context
 * info reach the ad only at the next loadAd.
 */
package tv.melsadex.sdk.android;

import android.content.Context;

import java.util.HashMap;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.android.engine.ui.FullScreenActivity;
import tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView;
import tv.melsadex.sdk.android.utils.Utils;

public class RewardedVideoAd {
    private final String logTag = "RewardedVideoAd";

    private MelsadexAd ad;
    private int pid;
    private Context context;

    private RewardedVideoAdListener listener;

    /**
     * Kept across loads; every loadAd writes the "viewclass" entry, overwriting any value a caller
     * stored under that key.
     */
    protected HashMap<String,String> contextInfo = new HashMap<>();

    public RewardedVideoAd(Context context, int pid) {
        this.context = context;
        this.pid = pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void loadAd() {
        loadAd(new AdSettings.Builder().build());
    }

    public void loadAd(AdSettings settings) {
        // an ad that is already ready to be displayed is kept
        if (ad != null && ad.isReadyToDisplay()) {
            ConsoleLog
                    .i(this.logTag,
                            "You are trying to load a new ad but a current one is already ready to be displayed.");
            return;
        }

        // ad type 3
        ad = new MelsadexAd(context, pid, 3 , settings, true);

        // Passes whatever setListener last stored, which may be null.
        ad.setListener(listener);

        contextInfo.put("viewclass",  Format.viewClassName(InterstitialAdView.class));
        ad.setContextInfo(contextInfo);
    }

    public void show() {

        final boolean isOnline = Utils.isOnline(context);

        // Offline, a loaded ad is not played; the listener gets opened then closed straight away,
        // with no reward callback.
        if (isLoaded() && isOnline) {
            FullScreenActivity.start(context, ad.hashCode(), 1,
                    (context.getResources().getConfiguration().orientation));
        } else if (isLoaded()) {
            if (listener != null) {
                listener.onRewardedAdOpened();
                listener.onRewardedAdClosed();
            }
        }
    }

    public boolean isLoading() {
        // state 1: loading
        return ad != null && (ad.getState() == 1);
    }

    public boolean isLoaded() {
        // state 2: loaded
        return ad != null && (ad.getState() == 2);
    }

    public void setListener(RewardedVideoAdListener listener){
        this.listener = listener;
    }

    public RewardedVideoAdListener getListener(){
        return listener;
    }

    public void addContextInfo(String key, String value) { contextInfo.put(key, value); }
}
