// Stand-in for Amazon's APS/DTB ad SDK: its test mode switch (test bids instead of live ones).
package com.amazon.device.ads;

public final class AdRegistration {
    private static boolean testing;

    private AdRegistration() {
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }
}
