// Stand-in for the Brightcove Player SDK's MediaPlayer playback (com.brightcove.player.playback.MediaPlayerPlayback). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.playback;

public class MediaPlayerPlayback {
}
