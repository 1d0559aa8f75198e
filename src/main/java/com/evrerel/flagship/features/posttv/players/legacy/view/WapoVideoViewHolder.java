/*
 * Plays an optional ad and then the content in one TextureView-based player, and keeps a play,
 * seek, mute and full-screen HUD in step with it. The host calls setData and getView. Once the
 * view's texture is available, loadContent either requests ads through AdsControllerImpl, which
 * hands the ad media back through loadAd, or sets the content path directly. Each prepared media
 * reaches onPrepared, which normally starts it through playContent; completion, the skip button
 * and ad errors all pass through onComplete, which after an ad stops the controller and loads the
 * content through onContentResumed. The shared flags isPlayingAd, onAdError and onAdPathSet decide
 * which branch each of these callbacks takes, and a single-thread scheduler refreshes the timeline
 * once per second while playback runs.
 */
package com.evrerel.flagship.features.posttv.players.legacy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.evrerel.flagship.features.posttv.R;
import com.evrerel.flagship.features.posttv.players.legacy.CommonUtil;
import com.evrerel.flagship.features.posttv.players.legacy.LegacyVideoTracker;
import com.evrerel.flagship.features.posttv.players.legacy.Logger;
import com.evrerel.flagship.features.posttv.players.legacy.ads.AdsControllerImpl;
import com.evrerel.flagship.features.posttv.players.legacy.ads.WapoAdsListener;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Wrapper for the WapoVideoView component.
 * Will manage all the basic video tracking, and also handle Ad playback.
 */
public class WapoVideoViewHolder implements
        TextureView.SurfaceTextureListener,
        VideoAdPlayer,
        WapoAdsListener,
        TrackingTextureVideoView.VideoPlayerCallback,
        TrackingTextureVideoView.CompleteCallback,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    /**
     * Only drives the play/pause icon and what the pause button does; ads and content share these
     * two states.
     */
    private enum PLAYBACK_STATE {PLAYING, PAUSED}
    /**
     * Used as the period of the fixed-rate HUD refresh, with no initial delay.
     */
    public static final int PLAYBACK_PROGRESS_POSITION_REFRESH_INTERVAL_MS = 1000;

    /**
     * Set by getView and later handed to the ads controller, so getView must run before ads are
     * requested.
     */
    private Context context;

    /**
     * Receives playback, ad, mute, share and full-screen events, and supplies the Activity that
     * owns the full-screen dialog.
     */
    private final WapoVideoViewCommunicator communicator;
    private AdsControllerImpl adsController;
    /**
     * True while the video view holds ad media, or while an ad error is being resolved; onComplete
     * uses it to choose between moving on to the content and reporting that the content finished.
     */
    private boolean isPlayingAd;
    /**
     * Cleared once the ad cycle ends, so the second loadContent sets the content path instead of
     * requesting ads again.
     */
    private boolean shouldShowAds;

    private boolean isMute;
    private boolean isFullScreen;
    private boolean isUserSeeking;
    /**
     * Makes only the first texture availability load media; reset when the texture is destroyed so
     * a new texture loads again.
     */
    private boolean alreadySetSurface;

    /**
     * Set on each full-screen toggle so the next playContent seeks back to savedVideoPosition,
     * which releaseResources captures.
     */
    private boolean useSavedVideoPosition;
    private int savedVideoPosition;


    // Set when the ad SDK reports an error; the ad cycle still has to be completed
    private boolean onAdError;
    /**
     * True once loadAd has put ad media into the video view; an ad error then waits for that
     * media's onPrepared instead of ending the ad cycle at once.
     */
    private boolean onAdPathSet;

    /**
     * Seek target in milliseconds, computed while the user drags the timeline and applied when the
     * drag ends.
     */
    private int seekDuration = 0;
    private String videoURL, adTagURL;
    private PLAYBACK_STATE playbackState = PLAYBACK_STATE.PAUSED;
    // Track metrics of our progression through the video.
    private LegacyVideoTracker mVideoTracker = new LegacyVideoTracker();

    private TrackingTextureVideoView videoView;

    private ViewGroup layout_main, hudContainer, adContainer;
    private ImageView pausePlayImage, shareImage, ccImage, rotateImage;
    private ImageButton volumeButton;
    private Button skipAdButton;
    private TextView currentTime, title;
    private SeekBar timeline;
    /**
     * Non-null only while HUD updates are scheduled; stopUpdatingPlaybackProgress clears it
     * together with mExecutor.
     */
    private Runnable progressUpdateTask;
    private ScheduledExecutorService mExecutor;
    /**
     * Captured on the first full-screen toggle, while layout_main still sits in the host layout,
     * so the player can be put back there later.
     */
    private ViewGroup playerOriginalParent;
    private Dialog mFullScreenDialog;
    /**
     * Wraps the texture given to the video view; released and cleared in
     * onSurfaceTextureDestroyed.
     */
    private Surface mSurface;

    public WapoVideoViewHolder(WapoVideoViewCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Inflates the player without a parent and registers this holder as the texture, playback,
     * completion, seek-bar and click listener, so every other method relies on this having run.
     * Loading starts only later, when the texture becomes available.
     */
    public View getView(Context context) {
        this.context = context;
        View r = LayoutInflater.from(context).inflate(R.layout.legacy_player, null);

        layout_main = (ViewGroup) r.findViewById(R.id.layout_main);

        videoView = (TrackingTextureVideoView)r.findViewById(R.id.videoView);
        videoView.setSurfaceTextureListener(this);
        videoView.addCallback(this);
        videoView.setCompleteCallback(this);

        title = (TextView) r.findViewById(R.id.playerTitleText);
        volumeButton = (ImageButton) r.findViewById(R.id.ib_volume);
        volumeButton.setOnClickListener(this);

        pausePlayImage = (ImageView) r.findViewById(R.id.controls_pause_btn);
        pausePlayImage.setOnClickListener(this);

        timeline = (SeekBar) r.findViewById(R.id.time_line);
        timeline.setOnSeekBarChangeListener(this);

        currentTime = (TextView) r.findViewById(R.id.video_current_time);

        ccImage = (ImageView) r.findViewById(R.id.controls_cc_btn);

        shareImage = (ImageView) r.findViewById(R.id.controls_share_btn);
        shareImage.setOnClickListener(this);

        rotateImage = (ImageView) r.findViewById(R.id.controls_rotate_btn);
        rotateImage.setOnClickListener(this);

        adContainer = (ViewGroup) r.findViewById(R.id.layout_ad);
        hudContainer = (ViewGroup) r.findViewById(R.id.layout_hud);

        skipAdButton = (Button) r.findViewById(R.id.button_skipAd);
        skipAdButton.setOnClickListener(this);

        View hudParent = r.findViewById(R.id.layout_hud_parent);
        hudParent.setOnClickListener(this);

        return r;
    }

    /**
     * Compute the current playback progress and update the HUD with it.
     */
    private void computeProgressAndUpdate() {
        // Runs on the scheduler thread, so it returns quietly if there is no view to read.
        if (videoView == null) {
            return;
        }

        // Example: position 15000 and duration 60000 give 45000 ms remaining and 25 percent; the
        // time label shows the remaining time, not the elapsed time.
        int currentPosition = videoView.getCurrentPosition();
        int duration = videoView.getDuration();

        // The number of milliseconds remaining
        int remaining = duration - currentPosition;

        // Get a % complete number.
        long percentComplete = (currentPosition * 100) / duration;

        updateTimeViews(remaining, (int)percentComplete);
    }

    /**
     * Start updating the HUD progress
     */
    private void startUpdatingPlaybackProgress() {
        // Does nothing while an executor exists, so repeated calls from playContent and the play
        // button never stack a second schedule; the first update runs at once.
        if (mExecutor == null) {
            Logger.i("startUpdatingPlaybackProgress");
            mExecutor = Executors.newSingleThreadScheduledExecutor();
            if (progressUpdateTask == null) {
                progressUpdateTask = new Runnable() {
                    @Override
                    public void run() {
                        computeProgressAndUpdate();
                    }
                };
            }
            mExecutor.scheduleAtFixedRate(progressUpdateTask, 0, PLAYBACK_PROGRESS_POSITION_REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stop updating the player HUD
     */
    private void stopUpdatingPlaybackProgress() {
        Logger.i("stopUpdatingPlaybackProgress");
        if (mExecutor != null) {
            // shutdownNow interrupts the task, and a shut-down executor cannot take new tasks, so
            // both fields are cleared for the next start to build fresh ones.
            mExecutor.shutdownNow();
            mExecutor = null;
            progressUpdateTask = null;
        }
    }

    public void toggleHUDVisibility(boolean b) {
        hudContainer.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    private void togglePlayPauseImage(PLAYBACK_STATE playbackState) {
        pausePlayImage.setImageResource(
                playbackState == PLAYBACK_STATE.PLAYING ? R.drawable.mp_media_pause : R.drawable.mp_media_play
        );
    }

    private void setupHUDData() {
        // Update the duration
        int length = videoView.getDuration();
        currentTime.setText(CommonUtil.stringForTime(length));
    }

    private void toggleAdContainerVisibility(boolean b) {
        adContainer.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        skipAdButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * bringToFront raises the button above its siblings in the same parent so the ad content does
     * not cover it.
     */
    private void toggleSkipButtonVisibility(boolean b) {
        skipAdButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        if (b) {
            skipAdButton.bringToFront();
        }
    }

    public void setHeadline(String newHeadline) {
        title.setText(newHeadline);
    }

    /**
     * Must be called before the texture becomes available, because loadContent reads these values
     * at that point.
     */
    public void setData(boolean shouldShowAds, String video, String adTag) {
        this.shouldShowAds = shouldShowAds;
        this.videoURL = video;
        this.adTagURL = adTag;
    }

    /**
     * Called first when the texture is available and again from onContentResumed after the ad
     * cycle, when shouldShowAds is already false.
     */
    private void loadContent() {
        Logger.i("loadContent");

        if (shouldShowAds) {
            requestAds();
        } else {
            videoView.setVideoPath(videoURL);
        }
    }

    private void requestAds() {
        // A new controller is built on each request, with this holder as both the ad player and
        // the ad listener, drawing into adContainer.
        adsController = new AdsControllerImpl(
                this.context,
                this,
                this,
                this.adContainer
        );

        // Replaces every "[timestamp]" in the tag, with the word matched in any case, by the
        // current time in milliseconds; the brackets must match exactly.
        final String substitutedTagUrl = adTagURL.replaceAll("\\[(?i)timestamp]", Long.toString(new Date().getTime()));
        final String adTagUrl = Uri.parse(substitutedTagUrl).toString();

        adsController.setAdTagUrl(adTagUrl);
        adsController.requestAds();
    }

    /**
     * Pauses through the pause button's click handler so the icon and playbackState change
     * together; nothing happens during an ad or when already paused.
     */
    public void release() {
        Logger.i("release");
        if (!isPlayingAd && playbackState == PLAYBACK_STATE.PLAYING) {
            pausePlayImage.performClick();
        }
    }

    public void releaseResources() {
        Logger.i("releaseResources");
        // The position is read before stopPlayback so that a later playContent with
        // useSavedVideoPosition can seek back to it.
        savedVideoPosition = videoView.getCurrentPosition();

        isPlayingAd = false;
        if (adsController != null) {
            adsController.stop();
        }
        stopUpdatingPlaybackProgress();
        mVideoTracker.stopVideoTracking();

        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void resumeContent() {
        Logger.i("resumeContent");
    }

    /**
     * Moves layout_main between its original parent and a reusable full-screen dialog, and does
     * nothing without a live Activity.
     */
    private void toggleFullScreen(boolean b) {
        if (communicator.getActivity() != null && !communicator.getActivity().isFinishing()){
            if(playerOriginalParent == null) {
                playerOriginalParent = (ViewGroup) layout_main.getParent();
            }

            // If moving the view destroys and recreates its texture, releaseResources saves the
            // position and the reload resumes there through playContent.
            useSavedVideoPosition = true;
            if(mFullScreenDialog == null) {
                mFullScreenDialog = new Dialog(communicator.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                    // Back runs the rotate button's click first, so the flag and icon flip and the
                    // view returns to its original parent before the dialog handles back.
                    public void onBackPressed() {
                        //exit full screen when user presses back button
                        rotateImage.callOnClick();
                        super.onBackPressed();
                    }
                };
            }
            if (b){
                // A view can have only one parent, so it is removed before being added to the
                // dialog; on exit it is likewise removed from the dialog container first.
                playerOriginalParent.removeView(layout_main);
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                fp.gravity = Gravity.CENTER;
                mFullScreenDialog.addContentView(layout_main, fp);
                mFullScreenDialog.show();
                communicator.onOpenFullScreen();
            } else {
                ((ViewGroup)layout_main.getParent()).removeView(layout_main);
                playerOriginalParent.addView(layout_main);
                mFullScreenDialog.dismiss();
            }
        }
    }
    /**
     * Wraps the texture in a Surface for the video view and starts loading ads or content; later
     * calls are ignored until the texture is destroyed.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (alreadySetSurface) {
            return;
        }
        alreadySetSurface = true;

        if (videoView != null) {
            mSurface = new Surface(surface);
            videoView.setSurface(mSurface);
        }

        loadContent();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.i("onSurfaceTextureSizeChanged %d %d", width, height);

        if (videoView != null) {
            videoView.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    /**
     * Stops ads, HUD updates and tracking, saves the position and releases the Surface, and clears
     * the guard so the next available texture reloads.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.d("onSurfaceTextureDestroyed");
        alreadySetSurface = false;
        releaseResources();

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        // Returning true lets the view release the texture once its surface is released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Only marks the ad as playing and clears the loading state; the ad media actually starts in
     * onPrepared through playContent after loadAd has set its path.
     */
    @Override
    public void playAd() {
        Logger.i("playAd");
        communicator.setLoading(false);
        isPlayingAd = true;
    }

    /**
     * Puts the ad media into the same video view the content uses; onAdPathSet tells onAdError to
     * leave the recovery to onPrepared.
     */
    @Override
    public void loadAd(String videoURL) {
        Logger.i("loadAd");
        onAdPathSet = true;
        videoView.setVideoPath(videoURL);
    }

    @Override
    public void stopAd() {
        Logger.i("stopAd");
    }

    @Override
    public void pauseAd() {
        Logger.i("pauseAd");
    }

    @Override
    public void resumeAd() {
        Logger.i("resumeAd");
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    /**
     * Reports the video view's own position, for example 5000 of 30000 ms, and
     * VIDEO_TIME_NOT_READY while the duration is zero or below, as before media is prepared.
     */
    @Override
    public VideoProgressUpdate getAdProgress() {
        int duration = videoView.getDuration();

        if (duration <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        else {
            return new VideoProgressUpdate(videoView.getCurrentPosition(), duration);
        }
    }

    /**
     * Sets isPlayingAd so the onComplete that handleAdError triggers takes the ad branch and moves
     * on to content. Without loaded ad media that happens at once; otherwise onPrepared calls
     * handleAdError when the failed media prepares.
     */
    @Override
    public void onAdError() {
        Logger.i("onAdError");

        onAdError = true;
        isPlayingAd = true;

        if (!onAdPathSet) {
            handleAdError();
        }
    }

    @Override
    public boolean canSkipAd() {
        return false;
    }

    @Override
    public void onAdPlay() {
        Logger.i("onAdPlay");
    }

    /**
     * When onAdError is set the content has already been loaded by handleAdError, so this call
     * only clears the flag instead of loading the content twice.
     */
    @Override
    public void onContentResumed() {
        if (onAdError) {
            onAdError = false;
            return;
        }

        toggleAdContainerVisibility(false);
        toggleHUDVisibility(true);
        communicator.setLoading(true);

        shouldShowAds = false;
        loadContent();
    }

    @Override
    public void onPlaybackResumed() {
        Logger.i("onPlaybackResumed");
    }

    @Override
    public void onAdPlaybackCompleted() {
        Logger.i("onAdPlaybackCompleted");
        communicator.onAdPlaybackCompleted();
    }

    @Override
    public void onAdPlaybackStarted() {
        Logger.i("onAdPlaybackStarted");
        isPlayingAd = true;
        toggleHUDVisibility(false);
        communicator.onAdPlaybackStarted();
    }

    /**
     * From the midpoint the skip button is shown; pressing it calls onComplete, which ends the ad
     * just as natural completion does.
     */
    @Override
    public void onAdPlaybackMidpointReached() {
        toggleSkipButtonVisibility(true);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.i("onPrepared");

        // After an ad error the prepared media is the failed ad, so it is not started; the content
        // is loaded instead. Once handleAdError ended the ad (isPlayingAd false), the prepared
        // media is the content, which plays.
        if (onAdError && isPlayingAd) {
            handleAdError();
        }

        else {
            playContent();
        }
    }

    /**
     * onAdError is cleared so the onContentResumed that onComplete triggers really hides the ad
     * and loads the content, then set again so the next onContentResumed is swallowed. Clearing
     * onAdPathSet makes a later ad error end the cycle immediately.
     */
    private void handleAdError() {
        onAdError = false;
        onComplete();
        onAdError = true;
        onAdPathSet = false;
    }

    @Override
    public void onPlay() {
        Logger.i("onPlay");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onError() {

    }

    /**
     * Shared end path for natural completion, the skip button and ad errors. After an ad it stops
     * the controller and loads the content; after content it reports completion to the host.
     */
    @Override
    public void onComplete() {
        Logger.i("onComplete");
        playbackState = PLAYBACK_STATE.PAUSED;
        togglePlayPauseImage(playbackState);

        stopUpdatingPlaybackProgress();
        mVideoTracker.stopVideoTracking();

        if (isPlayingAd) {
            isPlayingAd = false;
            if (adsController != null) {
                adsController.stop();
            }
            onContentResumed();
        }
        else {
            communicator.onPlaybackCompleted();
        }
    }

    /**
     * Starts whatever media is prepared, ad or content. The saved position is used once and only
     * when above zero; tracking, onPlaybackStarted and a visible HUD apply only to content.
     */
    private void playContent() {
        Logger.i("playContent");
        communicator.setLoading(false);

        if (useSavedVideoPosition) {
            useSavedVideoPosition = false;
            // Restore playback position...
            if (savedVideoPosition > 0) {
                videoView.seekTo(savedVideoPosition);
                savedVideoPosition = 0;
            }
        }

        videoView.start();

        if (!isPlayingAd) {
            communicator.onPlaybackStarted();

            // The tracker is given the duration, and its callback reports the percentage complete
            // at the current position to the host.
            mVideoTracker.startVideoTracking(new Runnable() {
                @Override
                public void run() {
                    if ((mVideoTracker != null) && (communicator != null)) {
                        communicator.onPlaybackPercentageComplete(
                                mVideoTracker.trackPercentageComplete(videoView.getCurrentPosition())
                        );
                    }
                }
            }, videoView.getDuration());
        }

        playbackState = PLAYBACK_STATE.PLAYING;
        togglePlayPauseImage(playbackState);
        toggleHUDVisibility(!isPlayingAd);
        startUpdatingPlaybackProgress();
    }

    /**
     * Ignores changes made by updateTimeViews and reacts only to the user. Example: progress 40 on
     * a 90000 ms video gives seekDuration 36000 and shows 54000 ms remaining; the product is taken
     * as a long.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (!b) return;

        long length = videoView.getDuration();
        seekDuration = (int) ((i * length) / 100L);
        updateTimeViews((int) length - seekDuration, i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While the finger is down, updateTimeViews skips its updates so the thumb is not moved
        // under the user.
        isUserSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isUserSeeking = false;
        videoView.seekTo(seekDuration);
    }
    /**
     * The duration parameter is the remaining time in milliseconds. The text is posted to the
     * label's thread because this also runs from the scheduler thread.
     */
    private void updateTimeViews(final int duration, int progress) {
        if (!isUserSeeking) {
            timeline.setProgress(progress);
            currentTime.post(new Runnable() {
                @Override
                public void run() {
                    currentTime.setText(CommonUtil.stringForTime(duration));
                }
            });
        }
    }

    /**
     * Dispatches on the clicked view's id; the rotate button is also clicked by the full-screen
     * dialog's back handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_volume) {
            isMute = !isMute;
            if (isMute) {
                volumeButton.setImageResource(R.drawable.mute);
                videoView.mute();
            } else {
                volumeButton.setImageResource(R.drawable.mute_off);
                videoView.unMute();
            }
            communicator.onMute(isMute);
        }

        else if (v.getId() == R.id.button_skipAd) {
            onComplete();
        }

        else if (v.getId() == R.id.controls_pause_btn) {
            if (playbackState == PLAYBACK_STATE.PLAYING) {
                pausePlayImage.setImageResource(R.drawable.mp_media_play);
                if (videoView != null) {
                    videoView.pause();
                }
                playbackState = PLAYBACK_STATE.PAUSED;
            }
            else {
                pausePlayImage.setImageResource(R.drawable.mp_media_pause);
                if (videoView != null) {
                    videoView.start();
                }
                // Starting the updates is a no-op if the scheduler was never stopped while paused.
                startUpdatingPlaybackProgress();
                playbackState = PLAYBACK_STATE.PLAYING;
            }
        }
        else if (v.getId() == R.id.layout_hud_parent) {
            hudContainer.setVisibility(
                    hudContainer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE
            );
        }
        else if (v.getId() == R.id.controls_rotate_btn) {
            // The flag and icon flip before toggleFullScreen, which reads the new value to choose
            // between entering and leaving full screen.
            isFullScreen = !isFullScreen;
            rotateImage.setImageResource(
                    isFullScreen ? R.drawable.ic_full_screen_collapse : R.drawable.ic_full_screen_expand
            );
            toggleFullScreen(isFullScreen);
        }
        else if (v.getId() == R.id.controls_share_btn) {
            communicator.onShare();
        }
    }

    /**
     * Implemented by the host. getActivity must return a live Activity for full screen to work,
     * and setLoading is cleared when an ad or content starts and set while content loads after an
     * ad.
     */
    public interface WapoVideoViewCommunicator {
        void onAdPlaybackStarted();
        void onAdPlaybackCompleted();
        void onPlaybackStarted();
        void onPlaybackCompleted();
        void onPlaybackPercentageComplete(int percentComplete);
        void setLoading(boolean isLoading);
        void onShare();
        void onMute(boolean isMuted);
        void onOpenFullScreen();
        Activity getActivity();
    }
}
