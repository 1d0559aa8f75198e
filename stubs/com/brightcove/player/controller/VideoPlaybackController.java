// Stand-in for the Brightcove Player SDK's playback controller (com.brightcove.player.controller.VideoPlaybackController). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.controller;

public class VideoPlaybackController {
}
