/*
 * Plays a Video inside a player frame supplied by a VideoListener, using a lazily created
 * WapoVideoViewHolder. playVideo stores the video's fields, clears the frame, adds the holder's
 * view, and then passes the ad settings and video id to the holder. The holder calls back through
 * the communicator methods, and most of these become TrackingType events on the listener. Mute and
 * share go instead to the current activity when it is a PostTvActivity. The Context given to the
 * constructor must be a PostTvApplication, because the activity lookups cast it.
 */
package com.evrerel.flagship.features.posttv.players.legacy;

import android.app.Activity;
import android.content.Context;

import com.evrerel.flagship.features.posttv.listeners.PostTvActivity;
import com.evrerel.flagship.features.posttv.listeners.PostTvApplication;
import com.evrerel.flagship.features.posttv.listeners.VideoListener;
import com.evrerel.flagship.features.posttv.listeners.VideoPlayer;
import com.evrerel.flagship.features.posttv.model.TrackingType;
import com.evrerel.flagship.features.posttv.model.Video;
import com.evrerel.flagship.features.posttv.players.legacy.view.WapoVideoViewHolder;

/**
 * A VideoPlayer delegate that uses the legacy player implementation
 */
public class PostTvLegacyPlayerImpl implements VideoPlayer, WapoVideoViewHolder.WapoVideoViewCommunicator {

    private final Context mAppContext;
    private final VideoListener mListener;

    private WapoVideoViewHolder videoView;

    private String mHeadline;
    private String mShareUrl;
    private String mVideoId;
    private boolean shouldPlayAds;
    private Video mVideo;


    public PostTvLegacyPlayerImpl(final Context context, VideoListener listener) {
        mAppContext = context;
        mListener = listener;
    }

    @Override
    public void playVideo(final Video videoData) {
        Logger.i("playVideo");
        // Loading is flagged before the view exists and stays set until a later setLoading call
        // clears it.
        mListener.setIsLoading(true);
        this.mVideo = videoData;
        mVideoId = mVideo.id;
        mHeadline = mVideo.headline;
        mShareUrl = mVideo.shareUrl;
        shouldPlayAds = mVideo.shouldPlayAds;
        // loadView must run before setData because it creates videoView on the first play.
        loadView();

        videoView.setData(shouldPlayAds, mVideoId, mVideo.adTagUrl);
    }

    @Override
    public void release() {
        Logger.i("release");
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public String getId() {
        return mVideoId;
    }



    @Override
    public void onStickyPlayerStateChanged(final boolean enabled) {
        Logger.i("onStickyPlayerStateChanged %b", enabled);
    }

    @Override
    public Video getVideo() {
        return mVideo;
    }
    @Override
    public void onActivityResume() {
        // Relies on an earlier playVideo having created videoView.
        videoView.resumeContent();
    }

    private void loadView() {
        // remove any view already added to the player frame
        mListener.getPlayerFrame().removeAllViews();

        // One holder is kept for the life of this object and reused for each later video.
        if (videoView == null) {
            videoView = new WapoVideoViewHolder(this);
        }
        mListener.addVideoView(videoView.getView(mAppContext));
        videoView.setHeadline(mHeadline);
        videoView.toggleHUDVisibility(false);
    }


    @Override
    public Activity getActivity() {
        return ((PostTvApplication)mAppContext).getCurrentActivity();
    }

    @Override
    public void setLoading(boolean isLoading) {
        mListener.setIsLoading(isLoading);
    }

    @Override
    public void onOpenFullScreen() {
        mListener.onTrackingEvent(TrackingType.ON_OPEN_FULL_SCREEN, null);
    }

    @Override
    public void onMute(boolean muted) {
        // Mute tracking goes to the activity with the video attached, not through the listener,
        // and is dropped when the current activity is not a PostTvActivity.
        Activity activity = ((PostTvApplication)mAppContext).getCurrentActivity();
        if (activity instanceof PostTvActivity) {
            ((PostTvActivity)activity).onTrackingEvent(TrackingType.ON_MUTE, mVideo, true);
        }
    }

    @Override
    public void onAdPlaybackStarted() {
        mListener.onTrackingEvent(TrackingType.AD_PLAY_STARTED, null);
    }

    @Override
    public void onAdPlaybackCompleted() {
        mListener.onTrackingEvent(TrackingType.AD_PLAY_COMPLETED, null);
    }

    @Override
    public void onPlaybackPercentageComplete(int percentage) {
        Logger.d("onPlaybackPercentageComplete %d", percentage);
        // The percentage is sent as the event payload, unlike the other playback events, which
        // pass null.
        mListener.onTrackingEvent(TrackingType.VIDEO_PERCENTAGE_WATCHED, percentage);
    }

    @Override
    public void onShare() {
        // The share is tracked even when no PostTvActivity is present to carry it out.
        mListener.onTrackingEvent(TrackingType.ON_SHARE, mVideo);
        Activity activity = ((PostTvApplication)mAppContext).getCurrentActivity();
        if (activity instanceof PostTvActivity) {
            ((PostTvActivity)activity).shareVideo(mHeadline, mShareUrl);
        }
    }

    @Override
    public void onPlaybackStarted() {
        mListener.onTrackingEvent(TrackingType.ON_PLAY_STARTED, null);
    }

    @Override
    public void onPlaybackCompleted() {
        mListener.onTrackingEvent(TrackingType.ON_PLAY_COMPLETED, null);
    }
}
