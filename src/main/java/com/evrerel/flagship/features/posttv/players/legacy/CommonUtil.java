package com.evrerel.flagship.features.posttv.players.legacy;

import java.util.Locale;

/** Helpers of the legacy player. */
public class CommonUtil {
    /** Milliseconds as "m:ss", or "h:mm:ss" from an hour on; a time not yet known (below 0) reads 0:00. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
