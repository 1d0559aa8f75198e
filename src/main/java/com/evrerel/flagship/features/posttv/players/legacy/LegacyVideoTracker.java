package com.evrerel.flagship.features.posttv.players.legacy;

import android.os.Handler;
import android.os.Looper;

/**
 * Tracks how much of a video was watched: once playback starts, the given task runs at each quarter
 * of the video's duration, and trackPercentageComplete tells the share of the duration a position is.
 */
public class LegacyVideoTracker {
    private static final int QUARTERS = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private int duration;

    /** Runs task at 25, 50, 75 and 100 percent of duration (ms) from now; a duration not known yet (0 or less) tracks nothing. */
    public void startVideoTracking(Runnable task, int duration) {
        stopVideoTracking();
        this.task = task;
        this.duration = duration;
        if (duration <= 0) return;
        for (int quarter = 1; quarter <= QUARTERS; quarter++) {
            handler.postDelayed(task, (long) duration * quarter / QUARTERS);
        }
    }

    public void stopVideoTracking() {
        if (task != null) handler.removeCallbacks(task);
        task = null;
    }

    /** The percentage of the tracked duration that position (ms) is, at most 100. */
    public int trackPercentageComplete(int position) {
        if (duration <= 0) return 0;
        return (int) Math.min(100L, (long) position * 100 / duration);
    }
}
