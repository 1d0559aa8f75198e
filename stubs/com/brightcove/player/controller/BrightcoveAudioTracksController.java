// Stand-in for the Brightcove Player SDK's audio-track chooser (com.brightcove.player.controller.BrightcoveAudioTracksController). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.controller;

public class BrightcoveAudioTracksController {
}
