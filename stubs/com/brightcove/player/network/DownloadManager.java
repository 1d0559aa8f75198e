// Stand-in for the Brightcove Player SDK's download manager (com.brightcove.player.network.DownloadManager). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.network;

public class DownloadManager {
}
