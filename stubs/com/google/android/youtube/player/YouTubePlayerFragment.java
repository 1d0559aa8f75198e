// Stand-in for the YouTube Android Player API's YouTubePlayerFragment (a vendor jar no registry
// serves). It plays nothing: there is no YouTube player service to bind to, so every
// initialisation is answered with SERVICE_MISSING, as the real library answers on a device
// without the YouTube app.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.text.TextUtils;

/** A framework fragment that would host the player once initialised with a developer key. */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;

    /**
     * The listener is answered once the fragment has started (at once if it already has), as the
     * real fragment answers only after binding its service.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (TextUtils.isEmpty(developerKey)) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        this.listener = listener;
        if (isResumed()) {
            answer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        answer();
    }

    private void answer() {
        final YouTubePlayer.OnInitializedListener l = listener;
        listener = null;
        if (l != null) {
            l.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
        }
    }
}
