package com.evrerel.flagship.features.posttv.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.evrerel.flagship.features.posttv.model.TrackingType;

/** The screen that hosts a VideoPlayer: the frame its view goes in, its loading state and its tracking. */
public interface VideoListener {
    void setIsLoading(boolean isLoading);

    ViewGroup getPlayerFrame();

    void addVideoView(View view);

    void onTrackingEvent(TrackingType type, Object value);
}
