// Stand-in for the app's footer banner under article pages, which the real app fills from its ad
// server (Google Ad Manager); no ad server can be had here, so it shows no ad: every load ends
// unfilled and the footer container is collapsed.
package com.selrator.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class DfpFooterAd {
    private static final String TAG = "DfpFooterAd";

    private final ViewGroup container;
    private boolean destroyed;

    /** The container may be null (no footer in the layout); the flag is an option of the real ad. */
    public DfpFooterAd(Context context, ViewGroup container, boolean flag) {
        this.container = container;
    }

    /**
     * Asks for the footer ad of the section's and the article's ad keys (either may be null). No ad
     * comes back, so the footer takes no room. Does nothing once destroyed.
     */
    public void loadAd(String sectionAdKey, String articleAdKey) {
        if (destroyed) {
            return;
        }
        Log.d(TAG, "no footer ad for " + sectionAdKey + "/" + articleAdKey);
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /** Releases the ad; later loads do nothing. */
    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
    }
}
