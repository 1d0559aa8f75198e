// Stand-in for the IAB Open Measurement SDK (partner build "connatix"), which no registry serves:
// why a view over the ad does not hide it (com.iab.omid.library.connatix.adsession.FriendlyObstructionPurpose).
package com.iab.omid.library.connatix.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
