// Stand-in for the Brightcove Player SDK's ExoPlayer display component (com.brightcove.player.display.ExoPlayerVideoDisplayComponent). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.display;

public class ExoPlayerVideoDisplayComponent {
}
