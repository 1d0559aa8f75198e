// Stand-in for the Brightcove Player SDK's ExoPlayer display component (com.brightcove.player.display.ExoPlayerVideoDisplayComponent):
// it lays the video view out again when the video's size is known (app/dispatch SwitchRunnable 10).
package com.brightcove.player.display;

import com.brightcove.player.view.BaseVideoView;

public class ExoPlayerVideoDisplayComponent {
    /** Lays the video view out again. */
    public static void relayoutVideoView(BaseVideoView view) {
        view.requestLayout();
    }
}
