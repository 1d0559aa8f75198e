// Stand-in for the Melsadex video ad SDK, which no registry serves: the settings of one ad
// request (tv.melsadex.sdk.android.AdSettings): the page the ad is shown for.
package tv.melsadex.sdk.android;

public final class AdSettings {
    private final String pageUrl;

    private AdSettings(Builder builder) {
        pageUrl = builder.pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public static final class Builder {
        private String pageUrl;

        public Builder pageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public AdSettings build() {
            return new AdSettings(this);
        }
    }
}
