// Stand-in for the Brightcove Player SDK's playback controller (com.brightcove.player.controller.VideoPlaybackController):
// it follows the player's events (app/dispatch MultiDispatcher 9), keeping the latest one's type.
package com.brightcove.player.controller;

import com.brightcove.player.event.Event;

public class VideoPlaybackController {
    /** The type of the last player event the controller heard, or null before any. */
    public String lastEventType;

    /** The controller hears a player event. */
    public static void onPlayerEvent(VideoPlaybackController controller, Event event) {
        controller.lastEventType = event.getType();
    }
}
