/*
 * Starts playback of one video for the ArticlesActivity caller, choosing the player from the int
 * mode in the intent. The WP mode passes the URL straight to WpVideoFragment, VIMEO first fetches
 * a config through the app's Volley request queue to find a playable URL, and YOUTUBE extracts a
 * video id from the URL before starting the YouTube fragment. Any failure along these paths calls
 * openUrl, which hands the address off and finishes the activity. A pending Vimeo request is held
 * in a field so onDestroy can cancel it.
 */
package com.selrator.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.freerange360.mpp.NYDN.R;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.selrator.IMainApp;
import com.selrator.MainAppController;
import com.selrator.BaseApplication;
import com.selrator.articles.ArticlesActivity;
import com.evrerel.flagship.features.posttv.listeners.PostTvActivity;
import com.evrerel.flagship.features.posttv.model.TrackingType;
import com.evrerel.flagship.features.posttv.model.Video;
import com.evrerel.flagship.json.VimeoMeta;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URL;

/**
 * Plays one video chosen by EXTRA_MODE from the address in EXTRA_URL. WP and VIMEO show a
 * WpVideoFragment in R.id.content, and YOUTUBE shows a YouTubePlayerFragment there. When no
 * playable source is found, the address goes to the app's URL handler and this screen closes.
 * The player of WpVideoFragment reports its mute here and shares its video from here.
 */
public class CommonVideoActivity extends AppCompatActivity implements PostTvActivity {
    /**
     * Only EXTRA_MODE and EXTRA_URL are set by createIntent; title and subtitles stay null and the
     * start position 0 unless a caller adds them.
     */
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_SUBTITLES_URL = "EXTRA_SUBTITLES_URL";
    private static final String EXTRA_START_POSITION = "EXTRA_START_POSITION";

    /**
     * Mode values read from EXTRA_MODE; a missing mode reads as UNKNOWN, which no switch branch
     * handles, so the views keep their layout visibility.
     */
    private static final class EXTRA {
        private static final int UNKNOWN = 0;
        private static final int YOUTUBE = 1;
        private static final int WP = 2;
        private static final int VIMEO = 3;
    }

    public static class IntentBuilder {

        public Intent intent;

        /**
         * Callers pass the raw mode number, for example 2 for a WP video or 1 for YouTube.
         */
        public static Intent createIntent(ArticlesActivity activity, int mode, String url) {
            final Intent intent = new Intent(activity, CommonVideoActivity.class);
            intent.putExtra(CommonVideoActivity.EXTRA_MODE, mode);
            intent.putExtra(EXTRA_URL, url);
            return intent;
        }
    }

    /**
     * Public so WpVideoFragment.setIsLoading can toggle the progress view from the fragment.
     */
    public View progressView;
    public View errorView;
    public View contentView;
    private VimeoRequest vimeoRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_common);
        progressView = findViewById(R.id.progress_view);
        errorView = findViewById(R.id.error_view);
        contentView = findViewById(R.id.content);
        final int mode = getIntent().getIntExtra(EXTRA_MODE, EXTRA.UNKNOWN);
        final String extraUrl = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty URL shows only the error view and starts no player.
        if (TextUtils.isEmpty(extraUrl)) {
            errorView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        } else {
            switch (mode) {
                case EXTRA.WP: {
                    // After recreation the fragment manager restores the fragment, so it is added
                    // only on the first create; replacing it again would restart the video at the
                    // start position.
                    if (savedInstanceState == null) {
                        final String videoUrl = getIntent().getStringExtra(EXTRA_URL);
                        final String title = getIntent().getStringExtra(EXTRA_TITLE);
                        final String subtitlesUrl = getIntent().getStringExtra(EXTRA_SUBTITLES_URL);
                        int startPosition = getIntent().getIntExtra(EXTRA_START_POSITION, 0);

                        final WpVideoFragment fragment = WpVideoFragment.newInstance(startPosition, videoUrl, title, subtitlesUrl);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.content, fragment, null);
                        ft.commit();
                    }
                    break;
                }
                case EXTRA.VIMEO: {
                    // A fragment already in the container means a restored Vimeo player, so no new
                    // config request is made.
                    if (getSupportFragmentManager().findFragmentById(R.id.content) != null) return;
                    progressView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);

                    // The URL extra is substituted into two formatted string resources, one for
                    // the config request and one for the public video page used as fallback.
                    final String configUrl = getString(R.string.vimeo_config_url, getIntent().getStringExtra(EXTRA_URL));
                    final String videoPageUrl = getString(R.string.vimeo_video_url, getIntent().getStringExtra(EXTRA_URL));
                    final Response.Listener<VimeoMeta> listener = new Response.Listener<VimeoMeta>() {
                        @Override
                        public final void onResponse(final VimeoMeta response) {
                            new VimeoHandler();
                            String videoUrl = null;
                            // Any throwable while reading the config leaves videoUrl null, which
                            // sends the user to the video page below.
                            try {
                                videoUrl = VimeoHandler.getVideoUrl(response);
                            } catch (final Throwable ignored) {
                            }
                            if (videoUrl != null) {
                                progressView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                contentView.setVisibility(View.VISIBLE);
                                final String title = getIntent().getStringExtra(EXTRA_TITLE);
                                final String subtitlesUrl = getIntent().getStringExtra(EXTRA_SUBTITLES_URL);
                                int startPosition = getIntent().getIntExtra(EXTRA_START_POSITION, 0);

                                final WpVideoFragment fragment = WpVideoFragment.newInstance(startPosition, videoUrl, title, subtitlesUrl);
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.content, fragment, null);
                                ft.commit();
                            } else {
                                // No playable URL in the config, so the page goes to the URL
                                // handler and this activity finishes.
                                openUrl(videoPageUrl);
                            }
                        }
                    };

                    final Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(final VolleyError error) {
                            openUrl(videoPageUrl);
                        }
                    };

                    // Kept in the field so onDestroy can cancel it; a cancelled Volley request
                    // does not deliver to these listeners.
                    vimeoRequest = new VimeoRequest(configUrl, listener, errorListener);
                    ((IMainApp) getApplication()).getMainAppController().getRequestQueue().add(vimeoRequest);
                    break;
                }
                case EXTRA.YOUTUBE: {
                    final String videoUrl = getIntent().getStringExtra(EXTRA_URL);
                    String id = null;
                    // The video id comes from the "v" query parameter or from the last path segment of an embed URL
                    try {
                        final URL url = new URL(videoUrl);
                        final String query = url.getQuery();
                        if (query != null) {
                            // Example: query "v=abc&t=10" splits into "v=abc" and "t=10", so id
                            // becomes "abc"; a later "v" pair would win. A bare "v" with no "="
                            // throws on pair[1], which the catch below only logs.
                            String[] keyValues = query.split("&");
                            for (final String keyValue : keyValues) {
                                String pair[] = keyValue.split("=");
                                if (pair[0].equals("v")) {
                                    id = pair[1];
                                }
                            }
                        } else if (videoUrl.contains("embed")){
                            // For a path like "/embed/abc" with no query, the text after the last
                            // slash gives "abc".
                            id = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
                        }
                    } catch (final Exception e) {
                        Log.e("YouTubeListener", "bad url: " + videoUrl);
                    }
                    if (id != null) {
                        final String videoId = id;
                        final YouTubePlayerFragment f;
                        // Uses the framework fragment manager, not the support one; on recreation
                        // the restored fragment is reused, but initialize runs again because the
                        // listener is not retained.
                        if (savedInstanceState == null) {
                            f = new YouTubePlayerFragment();
                            getFragmentManager().beginTransaction().replace(R.id.content, f).commit();
                        } else {
                            f = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.content);
                        }
                        final YouTubeController listener = new YouTubeController(videoId) {
                            @Override
                            public final void onFailure() {
                                // A failure reported by the controller falls back to the original
                                // URL, leaving this screen.
                                openUrl(videoUrl);
                            }
                        };
                        if (TextUtils.isEmpty("YOUR_YOUTUBE_DEVELOPER_KEY")) {
                            throw new IllegalArgumentException("Developer key cannot be null or empty");
                        }
                        f.initialize("YOUR_YOUTUBE_DEVELOPER_KEY", listener);
                    } else {
                        // No id could be extracted, so the URL is handed off unplayed.
                        openUrl(videoUrl);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Hands the URL to the app's handler with this activity as context, then finishes, so every
     * fallback path leaves the player.
     */
    public final void openUrl(String url) {
        MainAppController c = ((IMainApp) getApplication()).getMainAppController();
        c.getUrlHandler().handleUrl(CommonVideoActivity.this, url);
        c.getTracker();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a Vimeo config request still in flight so its listener cannot commit a fragment
        // after the activity is gone.
        if (vimeoRequest != null) {
            vimeoRequest.cancel();
            vimeoRequest = null;
        }
        super.onDestroy();
    }

    /**
     * Records only the event type under the "Video" category; the video and value are ignored.
     */
    @Override
    public void onTrackingEvent(TrackingType type, Video video, boolean value) {
        ((BaseApplication) getApplication()).analyticsUtils.trackEvent("Video", type.name());
    }

    @Override
    public void shareVideo(String headline, String shareUrl) {
        // Shares plain text, with the headline as subject and as the chooser title.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, headline).putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(share, headline));
    }
}
