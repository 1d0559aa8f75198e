// Stand-in for the Brightcove Player SDK's closed-caption chooser (com.brightcove.player.controller.BrightcoveClosedCaptioningController). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.controller;

public class BrightcoveClosedCaptioningController {
}
