// Stand-in for the IAB Open Measurement SDK (partner build "connatix"), which no registry serves:
// activation (com.iab.omid.library.connatix.Omid); sessions can be made only once it is active.
package com.iab.omid.library.connatix;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static synchronized void activate(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static synchronized boolean isActive() {
        return active;
    }
}
