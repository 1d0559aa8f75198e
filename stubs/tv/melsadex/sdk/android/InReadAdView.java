// Stand-in for the Melsadex video ad SDK, which no registry serves: the in-article video ad view
// (tv.melsadex.sdk.android.InReadAdView). load() asks the ad server (see MelsadexAd) for an
// in-read ad (type 1) and plays it muted in this view, or tells the listener why there is none.
package tv.melsadex.sdk.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;

public class InReadAdView extends FrameLayout {
    private static final int TYPE_INREAD = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pid;
    private MelsadexListener listener;

    public InReadAdView(Context context) {
        super(context);
    }

    public InReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setListener(MelsadexListener listener) {
        this.listener = listener;
    }

    public void load(AdSettings settings) {
        int placement = pid;
        if (System.getProperty(MelsadexAd.SERVER_PROPERTY, "").isEmpty()) {
            // No ad server to ask: no ad, told at once.
            fail("No ad server is configured");
            return;
        }
        new Thread(() -> {
            try {
                MelsadexAd.Response response = MelsadexAd.request(placement, TYPE_INREAD, settings, new HashMap<>());
                mainHandler.post(() -> show(response));
            } catch (Exception e) {
                fail(String.valueOf(e.getMessage()));
            }
        }, "InReadAdView").start();
    }

    private void fail(String why) {
        AdFailedReason reason = new AdFailedReason(why);
        mainHandler.post(() -> {
            if (listener != null) listener.onAdFailedToLoad(reason);
        });
    }

    private void show(MelsadexAd.Response response) {
        removeAllViews();
        VideoView video = new VideoView(getContext());
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> mp.setVolume(0f, 0f));
        video.setVideoURI(Uri.parse(response.mediaUrl));
        video.start();
        if (listener != null) listener.onAdLoaded(response.durationSec);
    }
}
