// Stand-in for the Brightcove Player SDK's background event listener (com.brightcove.player.event.BackgroundEventListener). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.event;

public class BackgroundEventListener {
}
