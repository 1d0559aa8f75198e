// Stand-in for the Melsadex video ad SDK, which no registry serves: the rewarded video listener
// (tv.melsadex.sdk.android.RewardedVideoAdListener).
package tv.melsadex.sdk.android;

public interface RewardedVideoAdListener {
    void onRewardedAdOpened();

    void onRewardedAdClosed();
}
