// Stand-in for the YouTube Android Player API's YouTubePlayer interface (a vendor jar no registry
// serves); only the members the app calls.
package com.google.android.youtube.player;

/** A player that loads videos by their YouTube id. */
public interface YouTubePlayer {
    /** Loads and plays the video. */
    void loadVideo(String videoId);

    /** Something that can initialise a player for a developer key. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told whether a player could be made. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
