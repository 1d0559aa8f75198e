package com.config;

/**
 * This app's own config: the family's config plus its ElriFen profile-service host.
 */
public class AppConfig extends com.selrator.config.AppConfig {
    private String elriFenTenantUrl;
    private SponsoredByConfig sponsoredByConfig;

    /** The ElriFen host; null leaves ElriFen off. */
    public String getElriFenTenantUrl() {
        return elriFenTenantUrl;
    }

    /** Null when the config has no sponsored section. */
    public SponsoredByConfig getSponsoredByConfig() {
        return sponsoredByConfig;
    }
}
