package com.evrerel.flagship.features.posttv.model;

/** What a posttv player reports to its listener's tracking. */
public enum TrackingType {
    ON_OPEN_FULL_SCREEN, ON_MUTE, AD_PLAY_STARTED, AD_PLAY_COMPLETED, VIDEO_PERCENTAGE_WATCHED, ON_SHARE,
    ON_PLAY_STARTED, ON_PLAY_COMPLETED
}
