// Stand-in for the Brightcove Player SDK's background event listener (com.brightcove.player.event.BackgroundEventListener):
// it is told when the app goes to the background (app/dispatch SwitchRunnable 11).
package com.brightcove.player.event;

public class BackgroundEventListener {
    /** Whether the app went to the background. */
    public boolean inBackground;

    /** The app went to the background. */
    public static void onEnterBackground(BackgroundEventListener listener) {
        listener.inBackground = true;
    }
}
