// Stand-in for the Melsadex video ad SDK, which no registry serves: the full-screen ad view
// (tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView): plays the ad video to its end.
package tv.melsadex.sdk.android.engine.ui.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class InterstitialAdView extends FrameLayout {
    private final VideoView video;

    public InterstitialAdView(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Plays the media; onEnd runs when it has played out or could not be played. */
    public void play(String mediaUrl, Runnable onEnd) {
        video.setOnCompletionListener(mp -> onEnd.run());
        video.setOnErrorListener((mp, what, extra) -> {
            onEnd.run();
            return true;
        });
        video.setVideoURI(Uri.parse(mediaUrl));
        video.start();
    }
}
