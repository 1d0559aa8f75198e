package com.evrerel.flagship.features.posttv.players.legacy.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.evrerel.flagship.features.posttv.players.legacy.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays a video file on a {@link TextureView} using a {@link MediaPlayer}.
 * <p>
 * The video is loaded from a Uri or a path, either on the local file system or on the network.
 * <p>
 * Playback events are forwarded to registered {@link VideoPlayerCallback}s and
 * {@link VideoAdPlayer.VideoAdPlayerCallback}s.
 */
public class TrackingTextureVideoView extends TextureView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public final static int PLAYING = 2;
    public final static int PAUSED = 1;
    public final static int STOPPED = 0;
    public final static int ERROR = -1;
    public final static int PREPARING = 3;
    public final static int PREPARED = 4;
    public final static int PLAYBACK_COMPLETED = 5;
    public final static int STOPPING = 6;
    private final List<VideoPlayerCallback> videoPlayerCallbacks = new ArrayList<>(1);
    private final List<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<>(1);
    private MediaPlayer mMediaPlayer;
    private Uri uriToLoad;
    private CompleteCallback completeCallback;
    private boolean onDetachedFromWindow;
    private float videoAspectRatio;
    private Surface surface;
    private int seekWhenPrepared = 0;
    private int state = STOPPED;
    private boolean shouldStopOnPrepare = false;
    private boolean shouldPlayOnPrepare = false;

    /**
     * Creates a TrackingTextureVideoView object.
     *
     * @param context The Context the TrackingTextureVideoView is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public TrackingTextureVideoView(Context context) {
        super(context);
    }

    /**
     * Creates a TrackingTextureVideoView object.
     *
     * @param context The Context the TrackingTextureVideoView is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public TrackingTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a TrackingTextureVideoView object.
     *
     * @param context      The Context the TrackingTextureVideoView is running in, through which it
     *                     can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not look
     *                     for defaults.
     */
    public TrackingTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //region add/remove/set ad callbacks
    int getState() {
        return state;
    }

    public void addCallback(VideoPlayerCallback callback) {
        Logger.d("addCallback VideoPlayerCallback %d", state);
        videoPlayerCallbacks.add(callback);
    }

    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        Logger.d("addCallback VideoAdPlayerCallback %d", state);
        adCallbacks.add(callback);
    }

    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        Logger.d("removeCallback VideoAdPlayerCallback %d", state);
        adCallbacks.remove(callback);
    }

    public void setCompleteCallback(CompleteCallback completeCallback) {
        Logger.d("setCompleteCallback CompleteCallback %d", state);
        this.completeCallback = completeCallback;
    }

    public void setSurface(Surface surface) {
        Logger.d("setSurface %d", state);
        this.surface = surface;
    }
    //endregion "add/remove VideoPlayerCallback/VideoAdPlayerCallback, setCompleteCallback

    //region set/load/play

    /**
     * Sets the path and name of a video file. The video file can reside on either
     * the local file system or network.
     *
     * @param path The path to a video file on the local file system or network.
     */
    public void setVideoPath(String path) {
        Logger.d("setVideoPath %s %d", path, state);
        openVideo(Uri.parse(path));
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.d("onPrepared %d", state);
        state = PREPARED;

        // The flag is set by stopAsync while preparing. Returning here means no seek and no
        // onPrepared callbacks for a player being discarded.
        if (shouldStopOnPrepare) {
            shouldStopOnPrepare = false;
            shouldPlayOnPrepare = false;
            stopPlayback();
            return;
        }

        handleAspectRatio(mp);

        int duration = getDuration();
        int seekToPosition = seekWhenPrepared;
        // A pending seek is applied only if the duration is known and the position is within it;
        // it is cleared either way.
        if (duration > 0 && seekToPosition <= duration) {
            mp.seekTo(seekToPosition);
        }

        seekWhenPrepared = 0;

        for (int i = 0, size = videoPlayerCallbacks.size(); i < size; i++) {
            videoPlayerCallbacks.get(i).onPrepared(mp);
        }

        // A callback may already have started playback; start only once.
        if (shouldPlayOnPrepare) {
            shouldPlayOnPrepare = false;
            if (state != PLAYING) start();
        }
    }

    //endregion

    //region 'complex' callbacks

    /**
     * Seeks to the given position, or remembers it until the player is prepared.
     **/
    public void seekTo(int ms) {
        Logger.d("seekTo %d %d", state, ms);
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(ms);
        } else {
            // not playing yet, remember position
            seekWhenPrepared = ms;
            // if we try to seek before playback is going, let's play
            shouldPlayOnPrepare = true;
        }
    }

    public void start() {
        Logger.d("start %d", state);
        if (isInPlaybackState()) {
            mMediaPlayer.start();

            int oldState = state;
            state = PLAYING;

            for (int i = 0, size = videoPlayerCallbacks.size(); i < size; i++) {
                videoPlayerCallbacks.get(i).onPlay();
            }

            // case handling state before this call change
            switch (oldState) {
                case PREPARED:
                    for (int i = 0, size = adCallbacks.size(); i < size; i++) {
                        adCallbacks.get(i).onPlay();
                    }
                    break;
                case PAUSED:
                    for (int i = 0, size = adCallbacks.size(); i < size; i++) {
                        adCallbacks.get(i).onResume();
                    }
                    break;
            }

        } else {
            // A start while preparing is only recorded; in other non-playback states it is
            // ignored.
            if (state == PREPARING) {
                shouldPlayOnPrepare = true;
            }
        }
    }

    public void stopPlayback() {
        Logger.d("stopPlayback %d", state);
        stopAsync();
    }


    /**
     * Stops and releases the player on a background thread, then posts {@link #onStop()}
     * back to the view so that a pending Uri can be loaded.
     */
    private void stopAsync() {
        Logger.d("stopAsync " + state);
        // A player in prepareAsync is not stopped here; onPrepared sees the flag, stops it and
        // skips the callbacks.
        if (state == PREPARING) {
            // will get stopped in onPrepared()
            shouldStopOnPrepare = true;
            return;
        }

        if (mMediaPlayer == null) {
            state = STOPPED;
            return;
        }

        // Stops a second release thread from starting while one is running.
        if (state == STOPPING) {
            // no need to run again
            return;
        }
        state = STOPPING;

        // stop and release run off the calling thread; state stays STOPPING until the runnable
        // sets STOPPED.
        new Thread(new MediaPlayerReleaseRunnable(this)).start();

    }

    public void setState(int state) {
        this.state = state;
    }

    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public void setmMediaPlayer(MediaPlayer mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    private void onStop() {
        Logger.d("onStop " + state);
        // A detached view does not open the queued Uri; it stays queued.
        if (onDetachedFromWindow) {
            return;
        }

        if (uriToLoad != null) {
            openVideo(uriToLoad);
            uriToLoad = null;
        }
    }

    /*
     * Get the current position (in milliseconds) from the start of the video.
     *
     * @return Playback position in milliseconds.
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    private boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playback states; calls into
        // the player are only made in these.
        return (mMediaPlayer != null &&
                state != ERROR &&
                state != STOPPING &&
                state != STOPPED &&
                state != PREPARING);
    }

    /*
     * Pause the playback of an video. If playback is already paused, this method does
     * nothing.
     */
    public void pause() {
        Logger.d("pause %d", state);
        if (state == PAUSED) {
            return;
        }

        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                state = PAUSED;
            }
        }

        // Pause callbacks fire even when the player was not playing and the state did not change.
        for (int i = 0, size = adCallbacks.size(); i < size; i++) {
            adCallbacks.get(i).onPause();
        }

        for (int i = 0, size = videoPlayerCallbacks.size(); i < size; i++) {
            videoPlayerCallbacks.get(i).onPause();
        }
    }

    public void setVideoURI(Uri videoURI) {
        Logger.d("setVideoURI %d", state);
        openVideo(videoURI);
    }

    /*
     * Prepares the MediaPlayer for playback and creates the MediaPlayer.
     * Any existing player is stopped first; the Uri is loaded once stopping has finished.
     *
     * @param uri The new video Uri.
     */
    public void openVideo(Uri uri) {

        Logger.d("openVideo %d", state);

        if (surface == null || uri == null) {
            return;
        }

        // Any current player is stopped first. Only a view already in STOPPED gets past the checks
        // below and builds a new player straight away.
        stopAsync();

        if (state == STOPPING || state == PREPARING) {
            // stopping will stop on complete & will call onStop
            uriToLoad = uri;
            return;
        }

        if (state != STOPPED) {
            return;
        }


        try {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Audio focus is requested before every load, even though GIF playback is muted.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            mMediaPlayer = new MediaPlayer();

            mMediaPlayer.setSurface(surface);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setDataSource(getContext(), uri);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();

            // Set only after prepareAsync returns; if anything above throws, the catch blocks set
            // ERROR instead.
            state = PREPARING;

        } catch (IOException e) {
            Logger.e(e, "openVideo");
            state = ERROR;
            // Only IOException reaches onError and the player callbacks; other exceptions leave
            // the state at ERROR with no notification.
            onError(mMediaPlayer, 0, 0);
        } catch (Exception e) {
            Logger.e(e, "openVideo");
            state = ERROR;
            // onError is not called for other exceptions
        }
    }

    /*
     * Get the duration of an video.
     *
     * @return Duration of video in milliseconds. If the player is not in a playback state,
     *         -1 is returned.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }

        return -1;
    }

    public void mute() {
        Logger.d("mute %d", state);
        try {
            setVolume(0);
        } catch (Exception ignored) {
        }
    }

    public void unMute() {
        Logger.d("unMute %d", state);
        try {
            setVolume(100);
        } catch (Exception ignored) {
        }
    }

    private void setVolume(int volume) {
        Logger.d("setVolume %d", state);

        // Before a player exists this does nothing, so a mute issued too early is lost.
        if (mMediaPlayer == null) {
            return;
        }

        // logarithmic volume scale
        float log1 = (float) (1.0 - (100 - volume > 0 ? Math.log(100 - volume) : 0) / Math.log(100));
        mMediaPlayer.setVolume(log1, log1);
    }

    /*
     * Returns true if the player is in a playback state (not Error, Stopping, Stopped or Preparing)
     * and the MediaPlayer is playing. Otherwise, returns false.
     */
    public boolean isPlaying() {
        Logger.d("isPlaying %d", state);
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.d("onCompletion %d", state);

        for (int i = 0, size = adCallbacks.size(); i < size; i++) {
            adCallbacks.get(i).onEnded();
        }

        if (completeCallback != null) {
            completeCallback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.e("onError %d", state);

        if (state == PREPARING) {
            state = ERROR;
            shouldStopOnPrepare = false;
            shouldPlayOnPrepare = false;
        }
        stopPlayback();

        for (int i = 0, size = videoPlayerCallbacks.size(); i < size; i++) {
            videoPlayerCallbacks.get(i).onError();
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    //endregion

    //region attached detached callbacks

    @Override
    protected void onDetachedFromWindow() {
        onDetachedFromWindow = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        onDetachedFromWindow = false;
        super.onAttachedToWindow();
    }

    //endregion

    //region aspect ratio handling

    /**
     * Recomputes the transform so the video keeps its aspect ratio.
     */
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        handleAspectRatio(null);
    }

    private void handleAspectRatio(MediaPlayer mp) {
        if (mp != null) {
            Logger.i("handleAspectRatio MediaPlayer dimensions %d %d", mp.getVideoWidth(), mp.getVideoHeight());

            videoAspectRatio = (float) mp.getVideoWidth() / mp.getVideoHeight();
            Logger.i("handleAspectRatio video aspect Ratio %f", videoAspectRatio);
        }

        Logger.i("handleAspectRatio videoView dimensions %d %d", this.getWidth(), this.getHeight());
        float videoViewAspectRatio = (float) this.getWidth() / this.getHeight();
        Logger.i("handleAspectRatio videoView aspect Ratio %f", videoViewAspectRatio);

        Logger.i("handleAspectRatio change matrix ");

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();
        int scaleToWidth;
        int scaleToHeight;

        // Fits the video inside the view. Example: a 1080x1920 view with a 16:9 video gives
        // 1080/1.78 = 607 < 1920, so it scales to 1080x607.
        if (viewHeight > (int) ((float) viewWidth / videoAspectRatio)) {
            // limited by narrow width; restrict height
            scaleToWidth = viewWidth;
            scaleToHeight = (int) ((float) viewWidth / videoAspectRatio);
        } else {
            // limited by short height; restrict width
            scaleToHeight = viewHeight;
            scaleToWidth = (int) ((float) viewHeight * videoAspectRatio);
        }

        // Centers the scaled frame; in that example translateY = (1920 - 607) / 2 = 656.
        int translateX = (viewWidth - scaleToWidth) / 2;
        int translateY = (viewHeight - scaleToHeight) / 2;
        Matrix matrix = new Matrix();
        this.getTransform(matrix);
        // setScale replaces whatever getTransform copied in. The factors are fractions of the view
        // size, because the texture is stretched to fill the view: 1.0 and 607/1920 ≈ 0.32 in the
        // example.
        matrix.setScale((float) scaleToWidth / viewWidth, (float) scaleToHeight / viewHeight);
        matrix.postTranslate(translateX, translateY);
        this.setTransform(matrix);
    }

    //endregion

    public @interface PlaybackState {
    }

    /**
     * Notified when the video has completed.
     */
    public interface CompleteCallback {
        void onComplete();
    }

    public interface VideoPlayerCallback {

        void onPrepared(MediaPlayer mp);

        void onPlay();

        void onPause();

        void onError();
    }

    private static class MediaPlayerReleaseRunnable implements Runnable {

        /**
         * A weak reference keeps the release thread from holding the view alive. The view is
         * re-read after each step because it may be collected while stop and release run.
         */
        private WeakReference<TrackingTextureVideoView> videoViewRef;

        public MediaPlayerReleaseRunnable(TrackingTextureVideoView videoView) {
            this.videoViewRef = new WeakReference<>(videoView);
        }

        @Override
        public void run() {
            if (videoViewRef.get() == null) {
                return;
            }

            MediaPlayer mp = videoViewRef.get().getmMediaPlayer();
            if (mp != null) {
                Logger.d("stopAsync stop and release " + videoViewRef.get().getState());
                try {
                    mp.stop();
                } catch (IllegalStateException e) {
                    Logger.e(e, "stopAsync stop");
                }
                mp.release();
            }

            if (videoViewRef.get() == null) {
                return;
            }

            // release runs on a background thread, so onStop is posted back to the view
            videoViewRef.get().post(new Runnable() {
                @Override
                public void run() {
                    if (videoViewRef.get() == null) {
                        return;
                    }
                    videoViewRef.get().setmMediaPlayer(null);
                    videoViewRef.get().setState(STOPPED);
                    videoViewRef.get().onStop();
                }
            });

        }
    }

}
