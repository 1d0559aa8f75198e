// Stand-in for the IAB Open Measurement SDK (partner build "connatix"), which no registry serves:
// who reports a kind of ad event (com.iab.omid.library.connatix.adsession.Owner).
package com.iab.omid.library.connatix.adsession;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
