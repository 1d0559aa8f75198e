package com.config;

/**
 * This app's own config: the family's config plus its ElriFen profile-service host.
 */
public class AppConfig extends com.selrator.config.AppConfig {
    private String elriFenTenantUrl;
    private SponsoredByConfig sponsoredByConfig;
    private java.util.List<com.evrerel.flagship.features.viewModel.GameModel> games;
    private long vwoAccountId;
    private String vwoSdkKey;
    private com.dorbeza.config.AdsA9Config adsA9;
    private com.dorbeza.config.InReadAdConfig inReadAd;

    /** The ElriFen host; null leaves ElriFen off. */
    public String getElriFenTenantUrl() {
        return elriFenTenantUrl;
    }

    /** Null when the config has no sponsored section. */
    public SponsoredByConfig getSponsoredByConfig() {
        return sponsoredByConfig;
    }

    /** The games landing page's games. */
    public java.util.List<com.evrerel.flagship.features.viewModel.GameModel> getGames() {
        return games == null ? java.util.Collections.emptyList() : games;
    }

    /** The VWO feature-management account. */
    public long getVwoAccountId() {
        return vwoAccountId;
    }

    /** The VWO feature-management SDK key; null leaves feature flags off. */
    public String getVwoSdkKey() {
        return vwoSdkKey;
    }

    /** A9 bidding and its ad slots; null leaves the slots unset. */
    public com.dorbeza.config.AdsA9Config getAdsA9() {
        return adsA9;
    }

    /** The in-read ad of article pages; null means none. */
    public com.dorbeza.config.InReadAdConfig getInReadAd() {
        return inReadAd;
    }
}
