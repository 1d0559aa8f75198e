// Stand-in for the Brightcove Player SDK's MediaPlayer playback (com.brightcove.player.playback.MediaPlayerPlayback):
// it is released (app/dispatch SwitchRunnable 13).
package com.brightcove.player.playback;

public class MediaPlayerPlayback {
    /** Whether the playback was released. */
    public boolean released;

    /** Releases the playback. */
    public static void release(MediaPlayerPlayback playback) {
        playback.released = true;
    }
}
