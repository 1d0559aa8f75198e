/*
 * Robolectric tests of the legacy video player. openVideoScreen launches the app, taps the video
 * in an article, registers the video's URL with ShadowMediaPlayer to set its length and prepare
 * delay, and builds CommonVideoActivity from the recorded intent. Playback starts only after a
 * test hands the player a surface through its SurfaceTextureListener, and the media player does
 * not exist until after that. The fields hold the state that openVideoScreen sets up for the test
 * methods and play(), so it must run first in each test.
 */
package com.evrerel.flagship.features.posttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorbeza.AppStart;
import com.evrerel.flagship.features.posttv.players.legacy.view.TrackingTextureVideoView;
import com.freerange360.mpp.NYDN.R;
import com.selrator.video.CommonVideoActivity;
import com.selrator.video.WpVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** An article's own video plays in the legacy player of the video screen, after its pre-roll ad is asked for. */
@RunWith(RobolectricTestRunner.class)
public class LegacyVideoPlayerTest {
    private Activity main;
    private Activity article;
    private String url;
    private ActivityController<CommonVideoActivity> screen;
    private TrackingTextureVideoView video;

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void articleVideoPlaysInTheLegacyPlayerWhenTheAdServerHasNoAd() throws Exception {
        // A prepare delay of 0 ms lets playback follow as soon as the player exists.
        openVideoScreen(0);
        // The renderer gives the player its surface: the ad tag is asked first, no video loads yet.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertNull(video.getmMediaPlayer());

        AppStart.waitFor(video::isPlaying);
        assertTrue(video.isPlaying());
        // The shadow player's data source must equal the URL from the intent, which is the
        // article's own video.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                shadowOf(video.getmMediaPlayer()).getDataSource());
        // The progress view is GONE once playback runs.
        assertEquals(View.GONE, screen.get().progressView.getVisibility());
    }

    @Test
    public void muteAfterTheAppCameBackFromTheBackgroundMutesTheVideo() throws Exception {
        openVideoScreen(0);
        play();
        // Home: every started screen stops (the ones under the video screen when it covered them); then back.
        for (Activity covered : List.of(main, article)) InstrumentationRegistry.getInstrumentation().callActivityOnStop(covered);
        // The controller takes the video screen through the full background and foreground cycle,
        // in lifecycle order.
        screen.pause().stop().restart().start().resume();

        screen.get().findViewById(R.id.ib_volume).performClick();
        // A left volume of 0, checked with zero tolerance, means the video is fully muted.
        assertEquals(0f, shadowOf(video.getmMediaPlayer()).getLeftVolume(), 0f);
    }

    @Test
    public void pausedVideoStaysPausedWhenTheScreenCloses() throws Exception {
        openVideoScreen(0);
        play();
        screen.get().findViewById(R.id.controls_pause_btn).performClick();
        assertFalse(video.isPlaying());

        // Pausing, stopping and destroying the screen must not restart the paused video.
        screen.pause().stop().destroy();
        assertFalse(video.isPlaying());
    }

    @Test
    public void videoPlaysWhenItsSurfaceIsMadeAgainWhilePreparing() throws Exception {
        // A 5000 ms prepare delay keeps the player preparing while its surface is swapped.
        openVideoScreen(5_000);
        TextureView.SurfaceTextureListener renderer = video.getSurfaceTextureListener();
        renderer.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Waiting for the player to exist means preparation has begun.
        AppStart.waitFor(() -> video.getmMediaPlayer() != null);
        // As the full-screen switch does: the surface goes and a new one comes while the video prepares.
        renderer.onSurfaceTextureDestroyed(new SurfaceTexture(0));
        renderer.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);

        AppStart.waitFor(() -> {
            // Each poll advances the looper clock by 1 s, so the 5 s prepare delay passes after
            // about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return video.isPlaying();
        });
        assertTrue(video.isPlaying());
    }

    /** Taps the article's video and opens the video screen; the host's decoder takes prepareMillis to prepare the minute-long video. */
    private void openVideoScreen(int prepareMillis) throws Exception {
        main = AppStart.launch();
        article = AppStart.openArticle(main, "Subway delays ease on two lines");
        tapVideo(article.getWindow().getDecorView());
        Intent intent = shadowOf(article).getNextStartedActivity();
        // EXTRA_URL is the video URL that the article passed on, and it keys the ShadowMediaPlayer
        // entry.
        url = intent.getStringExtra("EXTRA_URL");
        // The entry gives a 60 s duration and the given prepare delay. It must be registered
        // before the player sets this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60_000, prepareMillis));
        screen = Robolectric.buildActivity(CommonVideoActivity.class, intent).setup();
        WpVideoFragment fragment = (WpVideoFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.content);
        // container is the fragment's view that holds videoView.
        video = fragment.container.findViewById(R.id.videoView);
    }

    /** The renderer gives the player its surface, and the video plays after the (empty) ad answer. */
    private void play() {
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        AppStart.waitFor(video::isPlaying);
        assertTrue(video.isPlaying());
    }

    /**
     * The search is depth-first, with children visited before the view itself. findViewById
     * searches the whole subtree, so a clickable ancestor of the Video row is clicked as well.
     */
    private static void tapVideo(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapVideo(((ViewGroup) view).getChildAt(i));
        }
        TextView type = view.findViewById(R.id.article_media_type_title);
        if (type != null && type.getText().toString().equals("Video") && view.isClickable()) view.performClick();
    }
}
