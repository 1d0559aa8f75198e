package com.selrator.video;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Plays one YouTube video once the player is ready; when no player can be made, onFailure lets
 * the screen fall back.
 */
public abstract class YouTubeController implements YouTubePlayer.OnInitializedListener {
    private final String videoId;

    public YouTubeController(String videoId) {
        this.videoId = videoId;
    }

    /** A restored player keeps the video it had. */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        onFailure();
    }

    public abstract void onFailure();
}
