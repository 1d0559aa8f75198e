// Stand-in for the Brightcove Player SDK's download status (com.brightcove.player.network.DownloadStatus):
// the state and progress of one offline video download.
package com.brightcove.player.network;

public class DownloadStatus {
    private final int code;
    private final long bytesDownloaded;
    private final long maxSize;

    public DownloadStatus(int code, long bytesDownloaded, long maxSize) {
        this.code = code;
        this.bytesDownloaded = bytesDownloaded;
        this.maxSize = maxSize;
    }

    public int getCode() {
        return code;
    }

    public double getProgress() {
        return maxSize <= 0 ? 0.0 : 100.0 * bytesDownloaded / maxSize;
    }
}
