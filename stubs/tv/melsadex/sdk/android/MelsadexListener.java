// Stand-in for the Melsadex video ad SDK, which no registry serves: the in-read ad listener
// (tv.melsadex.sdk.android.MelsadexListener); each callback logs and may be overridden.
package tv.melsadex.sdk.android;

import tv.melsadex.logger.ConsoleLog;

public abstract class MelsadexListener {
    public void onAdLoaded(float durationInSec) {
        ConsoleLog.i("MelsadexListener", "Ad loaded, " + durationInSec + " s");
    }

    public void onFullscreenOpen() {
        ConsoleLog.i("MelsadexListener", "Ad opened full screen");
    }

    public void onAdFailedToLoad(AdFailedReason reason) {
        ConsoleLog.i("MelsadexListener", "No ad: " + reason);
    }
}
