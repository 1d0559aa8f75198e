package com.evrerel.flagship.features.posttv.listeners;

import com.evrerel.flagship.features.posttv.model.Video;

/** A player of posttv videos: it plays one video at a time into its listener's frame. */
public interface VideoPlayer {
    void playVideo(Video video);

    void release();

    String getId();

    void onStickyPlayerStateChanged(boolean enabled);

    Video getVideo();

    void onActivityResume();
}
