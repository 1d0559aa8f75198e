package com.evrerel.flagship.features.posttv.listeners;

import com.evrerel.flagship.features.posttv.model.TrackingType;
import com.evrerel.flagship.features.posttv.model.Video;

/** The activity a posttv player plays in: it tracks the player's events and shares its video. */
public interface PostTvActivity {
    void onTrackingEvent(TrackingType type, Video video, boolean value);

    void shareVideo(String headline, String shareUrl);
}
