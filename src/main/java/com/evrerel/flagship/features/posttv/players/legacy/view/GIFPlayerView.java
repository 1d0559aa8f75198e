/*
 * Shows a muted video clip inside a FrameLayout, played as a looping inline clip through a
 * TrackingTextureVideoView. setData stores the URL, loop and autoplay flags, and the listener.
 * When the texture surface arrives, a Surface is handed to the video view. With autoplay on, the
 * URL is loaded right away; otherwise the first click loads it. Once the player is prepared,
 * looping is applied, the clip is muted and playback starts. Later clicks toggle play and pause.
 * Detaching or destroying the texture stops playback and clears the loaded flag.
 */
package com.evrerel.flagship.features.posttv.players.legacy.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * This class is intended to present video content in the form of looping GIFs
 * softly inlined within your flow of content.
 */
public class GIFPlayerView extends FrameLayout implements
        TextureView.SurfaceTextureListener,
        TrackingTextureVideoView.VideoPlayerCallback,
        View.OnClickListener,
        TrackingTextureVideoView.CompleteCallback {

    /**
     * Created once in initView, yet every caller still null-checks it.
     */
    TrackingTextureVideoView videoView;
    private String videoURL;
    private boolean canLoop;
    private boolean canAutoPlay;
    private boolean isViewInitialized;
    private boolean isContentLoaded;
    /**
     * Makes sure one texture is wrapped only once; it is cleared when the texture is destroyed, so
     * a new texture gets a new Surface.
     */
    private boolean alreadySetSurface;
    private Surface videoSurface;
    private GIFPlayerViewListener clickListener;

    public GIFPlayerView(Context context) {
        this(context, null);
    }

    public GIFPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GIFPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {

        // releaseResources clears this flag, but initView runs only from the constructor, so a
        // released view is never rebuilt here.
        if (isViewInitialized) {
            return;
        }
        isViewInitialized = true;

        videoView = new TrackingTextureVideoView(context);
        videoView.setSurfaceTextureListener(this);
        videoView.addCallback(this);
        videoView.setCompleteCallback(this);
        // The video view has no MediaPlayer yet, so setVolume returns early; onPrepared mutes
        // again once a player exists.
        videoView.mute();
        this.setOnClickListener(this);

        addView(videoView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    /**
     * VideoView needs the data for the GIF including the flag to reproduce looping
     */
    public void setData(String videoURL, boolean canLoop, boolean canAutoPlay, GIFPlayerViewListener clickListener) {
        this.videoURL = videoURL;
        this.canLoop = canLoop;
        this.canAutoPlay = canAutoPlay;
        this.clickListener = clickListener;
    }

    private void loadContent() {
        // Repeated loads do nothing until releaseResources clears this flag.
        if (isContentLoaded) {
            return;
        }

        if (clickListener != null) {
            clickListener.onGIFPlayerLoading();
        }

        if (videoView != null && videoURL != null) {
            videoView.setVideoPath(videoURL);
        }

        // Set even when videoURL or videoView is null, so later clicks call playPause instead of
        // retrying the load.
        isContentLoaded = true;
    }

    /**
     * Release instances on GIFPlayerView
     * and prepare video view to handle new content.
     */
    public void releaseResources() {

        // Clearing both flags lets the next click or surface reload the URL.
        isViewInitialized = false;
        isContentLoaded = false;

        // Stop media player on resource release
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Play Pause video
     */
    public void playPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (alreadySetSurface) {
            return;
        }

        alreadySetSurface = true;
        if (videoView != null) {
            videoSurface = new Surface(surface);
            videoView.setSurface(videoSurface);
        }

        // Reads the flag at surface time, so setData must already have run for autoplay to happen.
        if (canAutoPlay) {
            loadContent();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Reset first so a later texture is wrapped again.
        alreadySetSurface = false;
        releaseResources();
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture; the Surface wrapping it
        // is already released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // Looping is set per player, because a new MediaPlayer is created for every openVideo.
            mediaPlayer.setLooping(canLoop);
        }

        if (videoView != null) {
            videoView.mute();
        }

        if (clickListener != null) {
            clickListener.onGIFPlayerReadyToPlay();
        }

        // The player has just been prepared and is not playing, so playPause calls start.
        playPause();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPlay() {
        if (clickListener != null) {
            clickListener.onGIFPlayerPlaying();
        }
    }

    @Override
    public void onClick(View v) {
        // The first click only loads content; after that, clicks toggle playback and notify the
        // listener.
        if (isContentLoaded) {
            playPause();
            if (clickListener != null) {
                clickListener.onGiFPlayerClick();
            }
        } else {
            loadContent();
        }
    }

    @Override
    public void onComplete() {
        // After completion the player is not playing, so playPause calls start again, which
        // restarts the clip.
        if (canLoop) {
            playPause();
        }
    }

    public interface GIFPlayerViewListener {
        void onGIFPlayerReadyToPlay();

        void onGIFPlayerPlaying();

        void onGIFPlayerLoading();

        void onGiFPlayerClick();
    }
}
