// Stand-in for the Melsadex video ad SDK, which no registry serves: why no ad could be had
// (tv.melsadex.sdk.android.AdFailedReason).
package tv.melsadex.sdk.android;

public final class AdFailedReason {
    private final String message;

    public AdFailedReason(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
