package com.selrator.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.freerange360.mpp.NYDN.R;

public class WpVideoFragment extends Fragment {
    private static final String ARG_VIDEO_URL = "ARG_VIDEO_URL";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_SUBTITLE = "ARG_SUBTITLE";
    private static final String ARG_PLAYED_TIME = "ARG_PLAYED_TIME";
    public ViewGroup container;

    /**
     * Values go into the arguments bundle so the system can re-create the fragment with them.
     * playedTimeMillis receives the activity's start position, which defaults to 0.
     */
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
        // attachToRoot is false because the fragment manager adds the view itself. Passing
        // viewGroup still applies its layout parameters.
        return layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (ViewGroup) view.findViewById(R.id.video_layout_container);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity();
    }
}
