package tv.melsadex.sdk.android;

import android.content.Context;

import java.util.HashMap;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.android.engine.ui.FullScreenActivity;
import tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView;
import tv.melsadex.sdk.android.utils.Utils;

/**
 * <p>
 * Use {@link InterstitialAd} to display a full-screen video advertisement in application.<br>
 * Instantiate by providing a valid Android context and a placement id.
 * 
 * Example: <code>
 *      InterstitialAd myInterstitial = new InterstitialAd(context, 14788);
 * </code>
 */
public class InterstitialAd {
    private final String logTag = "InterstitialAd";

    protected MelsadexAd ad;
    private int pid;
    private Context context;

    private InterstitialAdListener listener;

    /**
     * The map is handed to each new MelsadexAd in loadAd. Entries added after that call reach only
     * the next ad created.
     */
    protected HashMap<String,String> contextInfo = new HashMap<>();
    /**
     * Instantiate a new {@link InterstitialAd}.<br>
     * <br>
     * PlacementId corresponds to the slot identifier.
     *
     * @param context
     *            Servabale context.
     * @param pid
     *            Placement id for the interstitial. First associate it to your
     *            application.
     */
    public InterstitialAd(Context context, int pid) {
        this.context = context;
        this.pid = pid;
    }

    /**
     * Call this method if you did not instantiate the {@link InterstitialAd}
     * with the appropriate pid (placement id).
     *
     * @param pid
     *            Placement id for the interstitial. First associate it to your
     *            application.
     */
    public void setPid(int pid) {
        // Takes effect at the next loadAd. An ad that already exists keeps the pid it was built
        // with.
        this.pid = pid;
    }

    /**
     * Do not forget to call this method in order to load an interstitial sdk.
     * If {@link InterstitialAd#show()} is called before the interstitial
     * ad is fully loaded, it has no effect.
     */
    public void loadAd() {
        // Uses the default settings from a fresh AdSettings builder.
        loadAd(new AdSettings.Builder().build());
    }

    /**
     * Do not forget to call this method in order to load an interstitial sdk.
     * If {@link InterstitialAd#show()} is called before the interstitial
     * ad is fully loaded, it has no effect.
     *
     * @param settings An {@link AdSettings} object that defines the settings
     *                 you want for this interstitial ad.
     */
    public void loadAd(AdSettings settings) {
        // an ad that is already ready to be displayed is kept
        if (ad != null && ad.isReadyToDisplay()) {
            ConsoleLog
                    .i(this.logTag,
                            "You are trying to load a new ad but a current one is already ready to be displayed.");
            return;
        }

        /*
         * initiate the melsadexAd object (ad type 2)
         */
        ad = new MelsadexAd(context, pid, 2 , settings, true);

        /*
         * set the listener implementation we need
         */
        ad.setListener(listener);

        // This is written after any caller entries, so a "viewclass" value set through
        // addContextInfo is always replaced.
        contextInfo.put("viewclass",  Format.viewClassName(InterstitialAdView.class));
        ad.setContextInfo(contextInfo);
    }

    /**
     * Call the interstitial full screen animation.
     * Nothing happens if the ad is not ready to be played; when offline, the
     * listener is only told that the ad opened and closed.
     */
    public void show() {

        // The network check runs on every show() call, even when no ad is loaded.
        final boolean isOnline = Utils.isOnline(context);

        if (isLoaded() && isOnline) {
            FullScreenActivity.start(context, ad.hashCode(), 1,
                    (context.getResources().getConfiguration().orientation));
        } else if (isLoaded()) {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        }
    }

    /**
     * Check if the {@link InterstitialAd} is "loading", means not ready to display.<br>
     *
     * @see InterstitialAd#isLoaded()
     *
     * @return True if ad is loading, false otherwise.
     * */
    public boolean isLoading() {
        // state 1: loading
        return ad != null && (ad.getState() == 1);
    }

    /**
     * Check if the {@link InterstitialAd} is ready to be played, means ad has been successfully loaded.<br>
     *
     * @see InterstitialAd#isLoading()
     *
     * @return True if ad is ready to be called by {@link InterstitialAd#show()}, false otherwise.
     * */
    public boolean isLoaded() {
        // state 2: loaded
        return ad != null && (ad.getState() == 2);
    }

    /**
     * Add an interstitial ad listener in order to handle interstitial opening and closing events.<br>
     * <p>
     * For eg:
     * You can use {@link InterstitialAdListener#onAdOpened()} in order to pause any resource.
     * You can use {@link InterstitialAdListener#onAdClosed()} in order to resume any resource.
     * </p>
     *
     * @param listener See {@link InterstitialAdListener} implementation.
     * */
    public void setListener(InterstitialAdListener listener){
        // Only the next loadAd passes this listener to the ad. An ad created earlier keeps the
        // listener it was given, while show() uses this field directly.
        this.listener = listener;
    }

    public void addContextInfo(String key, String value) { contextInfo.put(key, value); }
}
