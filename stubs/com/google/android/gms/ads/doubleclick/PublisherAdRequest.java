// Stand-in for the Google Mobile Ads SDK: an Ad Manager ad request with its custom targeting and
// the page it is shown with.
package com.google.android.gms.ads.doubleclick;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Mobile Ads class, which offers getContentUrl and getCustomTargeting, this stub has no
 * getters, so a built request cannot be read back.
 */
public final class PublisherAdRequest {
    private final Map<String, List<String>> customTargeting;
    private final String contentUrl;

    private PublisherAdRequest(Builder builder) {
        customTargeting = Map.copyOf(builder.customTargeting);
        contentUrl = builder.contentUrl;
    }

    public static final class Builder {
        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
        private String contentUrl;

        public Builder addCustomTargeting(String key, String value) {
            return addCustomTargeting(key, List.of(value));
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, List.copyOf(values));
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
