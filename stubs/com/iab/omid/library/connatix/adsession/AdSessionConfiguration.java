// Stand-in for the IAB Open Measurement SDK (partner build "connatix"), which no registry serves:
// who reports impressions and media events (com.iab.omid.library.connatix.adsession.AdSessionConfiguration).
package com.iab.omid.library.connatix.adsession;

public final class AdSessionConfiguration {
    final Owner impressionOwner;
    final Owner mediaEventsOwner;

    private AdSessionConfiguration(Owner impressionOwner, Owner mediaEventsOwner) {
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner mediaEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        if (impressionOwner == null || impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        return new AdSessionConfiguration(impressionOwner, mediaEventsOwner);
    }
}
