// Stand-in for the Melsadex video ad SDK, which no registry serves: the interstitial listener
// (tv.melsadex.sdk.android.InterstitialAdListener).
package tv.melsadex.sdk.android;

public interface InterstitialAdListener {
    void onAdOpened();

    void onAdClosed();
}
