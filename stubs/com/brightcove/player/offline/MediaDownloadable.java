// Stand-in for the Brightcove Player SDK's offline download contract
// (com.brightcove.player.offline.MediaDownloadable) and its download event listener.
package com.brightcove.player.offline;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;

import java.io.Serializable;
import java.util.Map;

/**
 * Only registering listeners is offered here; the SDK interface also declares the calls that
 * request, pause and delete downloads.
 */
public interface MediaDownloadable {
    void addDownloadEventListener(DownloadEventListener listener);

    void removeDownloadEventListener(DownloadEventListener listener);

    interface DownloadEventListener {
        void onDownloadRequested(Video video);

        void onDownloadStarted(Video video, long estimatedSize, Map<String, Serializable> mediaProperties);

        void onDownloadProgress(Video video, DownloadStatus status);

        void onDownloadPaused(Video video, DownloadStatus status);

        void onDownloadCompleted(Video video, DownloadStatus status);

        void onDownloadCanceled(Video video);

        void onDownloadDeleted(Video video);

        void onDownloadFailed(Video video, DownloadStatus status);
    }
}
