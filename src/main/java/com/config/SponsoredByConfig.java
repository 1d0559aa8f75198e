package com.config;

/** The "Sponsored by" part of the app config: which section's articles get a sponsor line. */
public class SponsoredByConfig {
    private boolean enabled;
    private String sectionName;
    private String sponsorName;
    private String logoUrl;

    public boolean isEnabled() {
        return enabled;
    }

    /** Matched, ignoring case, within an article's source section. */
    public String getSectionName() {
        return sectionName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
