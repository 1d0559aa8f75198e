// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (a vendor jar no
// registry serves); only the result the stand-in player gives.
package com.google.android.youtube.player;

/** Why a player could not be made. */
public enum YouTubeInitializationResult {
    /** The YouTube player service is not on the device. */
    SERVICE_MISSING
}
