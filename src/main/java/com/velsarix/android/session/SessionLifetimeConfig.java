package com.velsarix.android.session;

import com.velsarix.android.enums.PNSessionScope;

public final class SessionLifetimeConfig implements SessionMarker {
    public static final SessionLifetimeConfig INSTANCE = new SessionLifetimeConfig();
    public static final PNSessionScope scope;
    static {
        // Fixes the scope to AppLifetime, which names this session's preference store.
        scope = PNSessionScope.AppLifetime;
    }
}
