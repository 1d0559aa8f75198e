// Stand-in for the Melsadex video ad SDK, which no registry serves: naming helpers
// (tv.melsadex.sdk.android.Format).
package tv.melsadex.sdk.android;

public final class Format {
    private Format() {
    }

    /** The name under which an ad view class is sent as context info. */
    public static String viewClassName(Class<?> viewClass) {
        return viewClass.getSimpleName();
    }
}
