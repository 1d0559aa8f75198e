// Stand-in for the Brightcove Player SDK's media controller
// (com.brightcove.player.mediacontroller.BrightcoveMediaController): a play/pause control over the
// video view, shown when playback starts or pauses and hidden again after the show/hide timeout
// (0 keeps it shown).
package com.brightcove.player.mediacontroller;

import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BaseVideoView;

public class BrightcoveMediaController {
    private final BaseVideoView videoView;
    /**
     * There is only a single play/pause button here; the SDK controller shows a whole control bar,
     * with a seek bar, elapsed and total time and further buttons.
     */
    private final Button playPause;
    private final Runnable hideTask = this::hide;
    private final int playToken;
    private final int pauseToken;
    private int showHideTimeout = 3000;

    public BrightcoveMediaController(BaseVideoView videoView) {
        this.videoView = videoView;
        playPause = new Button(videoView.getContext());
        playPause.setVisibility(android.view.View.GONE);
        playPause.setOnClickListener(v -> {
            if (videoView.isPlaying()) videoView.pause(); else videoView.start();
        });
        videoView.addView(playPause, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        EventEmitter emitter = videoView.getEventEmitter();
        playToken = emitter.on("didPlay", event -> show());
        pauseToken = emitter.on("didPause", event -> show());
    }

    public void setShowHideTimeout(int timeoutMs) {
        showHideTimeout = timeoutMs;
    }

    public void show() {
        playPause.setText(videoView.isPlaying() ? "Pause" : "Play");
        playPause.setVisibility(android.view.View.VISIBLE);
        videoView.removeCallbacks(hideTask);
        if (showHideTimeout > 0) videoView.postDelayed(hideTask, showHideTimeout);
    }

    public void hide() {
        videoView.removeCallbacks(hideTask);
        playPause.setVisibility(android.view.View.GONE);
    }

    public void removeListeners() {
        EventEmitter emitter = videoView.getEventEmitter();
        emitter.off("didPlay", playToken);
        emitter.off("didPause", pauseToken);
    }
}
