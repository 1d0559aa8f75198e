// Stand-in for the Melsadex video ad SDK, which no registry serves: the screen a loaded
// interstitial or rewarded ad plays on (tv.melsadex.sdk.android.engine.ui.FullScreenActivity).
// It closes when the ad has played out.
package tv.melsadex.sdk.android.engine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import tv.melsadex.sdk.android.MelsadexAd;
import tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView;

public class FullScreenActivity extends Activity {
    private static final String EXTRA_AD_ID = "melsadex.adId";
    private static final String EXTRA_MODE = "melsadex.mode";
    private static final String EXTRA_ORIENTATION = "melsadex.orientation";

    private MelsadexAd ad;

    /** Opens the ad whose id is adId in the given Configuration orientation. */
    public static void start(Context context, int adId, int mode, int orientation) {
        Intent intent = new Intent(context, FullScreenActivity.class)
                .putExtra(EXTRA_AD_ID, adId)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_ORIENTATION, orientation);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = MelsadexAd.find(getIntent().getIntExtra(EXTRA_AD_ID, 0));
        String mediaUrl = ad == null ? null : ad.getMediaUrl();
        if (mediaUrl == null) {
            ad = null;
            finish();
            return;
        }
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
        setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        InterstitialAdView view = new InterstitialAdView(this);
        setContentView(view);
        ad.notifyOpened();
        view.play(mediaUrl, this::finish);
    }

    @Override
    protected void onDestroy() {
        if (ad != null) ad.notifyClosed();
        super.onDestroy();
    }
}
