package com.evrerel.flagship.features.posttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** An article's own video plays in the legacy player of the video screen, after its pre-roll ad is asked for. */
@RunWith(RobolectricTestRunner.class)
public class LegacyVideoPlayerTest {

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void articleVideoPlaysInTheLegacyPlayerWhenTheAdServerHasNoAd() throws Exception {
        Activity article = AppStart.openArticle(AppStart.launch(), "Subway delays ease on two lines");
        tapVideo(article.getWindow().getDecorView());
        Intent intent = shadowOf(article).getNextStartedActivity();
        String url = intent.getStringExtra("EXTRA_URL");
        // The host's media decoder: the video is a minute long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(CommonVideoActivity.class, intent).setup().get();
        WpVideoFragment fragment = (WpVideoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        TrackingTextureVideoView video = fragment.container.findViewById(R.id.videoView);

        // The renderer gives the player its surface: the ad tag is asked first, no video loads yet.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertNull(video.getmMediaPlayer());

        AppStart.waitFor(video::isPlaying);
        assertTrue(video.isPlaying());
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                shadowOf(video.getmMediaPlayer()).getDataSource());
        assertEquals(View.GONE, ((CommonVideoActivity) screen).progressView.getVisibility());
    }

    private static void tapVideo(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapVideo(((ViewGroup) view).getChildAt(i));
        }
        TextView type = view.findViewById(R.id.article_media_type_title);
        if (type != null && type.getText().toString().equals("Video") && view.isClickable()) view.performClick();
    }
}
