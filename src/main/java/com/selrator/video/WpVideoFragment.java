/*
 * Hosts the legacy player inside CommonVideoActivity and serves as its VideoListener. newInstance
 * stores the video URL, title, subtitles URL and start time as arguments so they survive
 * recreation. onViewCreated builds a Video from those arguments, with ads enabled, and starts the
 * player. The player calls back to add its view to the container, toggle the activity's progress
 * view and report tracking events. onResume and onDestroyView forward the lifecycle to the player,
 * which is rebuilt each time the view is created.
 */
package com.selrator.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.flagship.features.posttv.listeners.VideoListener;
import com.evrerel.flagship.features.posttv.listeners.VideoPlayer;
import com.evrerel.flagship.features.posttv.model.TrackingType;
import com.evrerel.flagship.features.posttv.model.Video;
import com.evrerel.flagship.features.posttv.players.legacy.PostTvLegacyPlayerImpl;
import com.selrator.BaseApplication;

/**
 * Plays the video of ARG_VIDEO_URL with the legacy player in R.id.video_layout_container, after the
 * pre-roll ad that the content server's ad tag answers, if any.
 */
public class WpVideoFragment extends Fragment implements VideoListener {
    /** The pre-roll ad tag on the content server; [timestamp] becomes the request time. */
    private static final String AD_TAG_PATH = "/vast?correlator=[timestamp]";
    private static final String ARG_VIDEO_URL = "ARG_VIDEO_URL";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_SUBTITLE = "ARG_SUBTITLE";
    private static final String ARG_PLAYED_TIME = "ARG_PLAYED_TIME";
    /**
     * Set in onViewCreated and null before it, so the player callbacks that use it rely on that
     * order.
     */
    public ViewGroup container;
    public VideoPlayer player;

    public static WpVideoFragment newInstance(int playedTimeMillis, String videoUrl, String title, String subtitlesUrl) {
        WpVideoFragment fragment = new WpVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_URL, videoUrl);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitlesUrl);
        args.putInt(ARG_PLAYED_TIME, playedTimeMillis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString(ARG_VIDEO_URL);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (ViewGroup) view.findViewById(R.id.video_layout_container);
        final Video video = new Video();
        // The video URL is used as both the id and the share URL.
        video.id = getArguments().getString(ARG_VIDEO_URL);
        video.headline = getArguments().getString(ARG_TITLE);
        video.shareUrl = video.id;
        // The ad tag is the environment's content URL with AD_TAG_PATH appended.
        video.adTagUrl = BaseApplication.instance.getContentManager().getEnvironment().getContentUrl() + AD_TAG_PATH;
        video.shouldPlayAds = true;
        // The application context keeps the player from holding the activity; this fragment
        // receives its callbacks.
        player = new PostTvLegacyPlayerImpl(requireContext().getApplicationContext(), this);
        player.playVideo(video);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity();
        player.onActivityResume();
    }

    @Override
    public void onDestroyView() {
        // Released before super so the player stops before its container view is torn down;
        // onViewCreated creates a new one.
        player.release();
        super.onDestroyView();
    }

    /**
     * The cast means this fragment must be hosted by CommonVideoActivity, or a ClassCastException
     * is thrown.
     */
    @Override
    public void setIsLoading(boolean isLoading) {
        ((CommonVideoActivity) requireActivity()).progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewGroup getPlayerFrame() {
        return container;
    }

    @Override
    public void addVideoView(View view) {
        container.addView(view);
    }

    @Override
    public void onTrackingEvent(TrackingType type, Object value) {
        // Uses the same "Video" category and type name as the activity's own tracking, dropping
        // the value.
        BaseApplication.instance.analyticsUtils.trackEvent("Video", type.name());
    }
}
