// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: the media
// of one ad (com.google.ads.interactivemedia.v3.api.player.AdMediaInfo).
package com.google.ads.interactivemedia.v3.api.player;

public class AdMediaInfo {
    private final String url;

    public AdMediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
