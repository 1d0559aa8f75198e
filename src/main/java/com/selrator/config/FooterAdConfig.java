package com.selrator.config;

/** The footer ad part of the app config. */
public class FooterAdConfig {
    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }
}
