// Stand-in for the IAB Open Measurement SDK (partner build "connatix"), which no registry serves:
// one measurement session (com.iab.omid.library.connatix.adsession.AdSession): the ad view it
// watches, the views over it that do not count as hiding it, and its started/finished state.
package com.iab.omid.library.connatix.adsession;

import android.util.Log;
import android.view.View;

import com.iab.omid.library.connatix.Omid;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds one measurement session's ad view and its friendly obstructions as weak references, after
 * checking activation and the arguments; start and finish here only set flags and log, whereas the
 * OM SDK's session starts and ends measurement of the ad.
 */
public final class AdSession {
    private static final Pattern DETAILED_REASON = Pattern.compile("^[a-zA-Z0-9 ]+$");
    private static final int MAX_REASON_LENGTH = 50;

    private static final class Obstruction {
        final WeakReference<View> view;
        final FriendlyObstructionPurpose purpose;
        final String reason;

        Obstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
            this.view = new WeakReference<>(view);
            this.purpose = purpose;
            this.reason = reason;
        }
    }

    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<Obstruction> obstructions = new ArrayList<>();
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (finished) return;
        if (view == null) throw new IllegalArgumentException("AdView is null");
        adView = new WeakReference<>(view);
    }

    public void start() {
        if (started) return;
        started = true;
        Log.d("OMID", "Session started for " + context.partner.getName() + " " + context.partner.getVersion()
                + ", impressions by " + configuration.impressionOwner);
    }

    /**
     * A finished session takes no more obstructions; the same view is kept once; the detailed
     * reason may hold only letters, digits and spaces, 50 at most.
     */
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (finished) return;
        if (view == null) throw new IllegalArgumentException("FriendlyObstruction is null");
        if (detailedReason != null) {
            if (detailedReason.length() > MAX_REASON_LENGTH) {
                throw new IllegalArgumentException("FriendlyObstruction has detailed reason over 50 characters in length");
            }
            if (!DETAILED_REASON.matcher(detailedReason).matches()) {
                throw new IllegalArgumentException("FriendlyObstruction has detailed reason that contains characters not in [a-z][A-Z][0-9] or space");
            }
        }
        for (Obstruction o : obstructions) {
            if (o.view.get() == view) return;
        }
        obstructions.add(new Obstruction(view, purpose, detailedReason));
    }

    public void finish() {
        if (finished) return;
        finished = true;
        obstructions.clear();
        adView.clear();
        Log.d("OMID", "Session finished");
    }
}
