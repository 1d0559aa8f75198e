package com.sollario.reader_sdk.widget.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** A plain player of a page's embedded audio or video: plays a url, pauses, resumes. */
public class SimpleMediaPlayer extends FrameLayout {

	private final VideoView mVideoView;
	private String mSource;

	public SimpleMediaPlayer(Context context) {
		this(context, null);
	}

	public SimpleMediaPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVideoView = new VideoView(context);
		addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/** Plays the url: resumes it when it is the one paused, else starts it from the beginning. */
	public void play(String url) {
		if (!url.equals(mSource)) {
			mSource = url;
			mVideoView.setVideoURI(Uri.parse(url));
		}
		mVideoView.start();
	}

	public void pause() {
		mVideoView.pause();
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}
}
