// Stand-in for the Brightcove Player SDK's download manager (com.brightcove.player.network.DownloadManager):
// it is stopped, and cancels downloads by id (app/dispatch SwitchRunnable 12, SwitchTask 15).
package com.brightcove.player.network;

import java.util.HashSet;
import java.util.Set;

public class DownloadManager {
    /** Whether the manager was stopped. */
    public boolean stopped;
    /** The ids of the cancelled downloads. */
    public final Set<Long> cancelledDownloads = new HashSet<>();

    /** Stops the manager. */
    public static void stop(DownloadManager manager) {
        manager.stopped = true;
    }

    /** Cancels the download with this id. */
    public static void cancelDownload(DownloadManager manager, long downloadId) {
        manager.cancelledDownloads.add(downloadId);
    }
}
