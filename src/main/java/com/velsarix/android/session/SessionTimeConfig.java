package com.velsarix.android.session;

import com.velsarix.android.enums.PNSessionScope;

public final class SessionTimeConfig implements SessionMarker {
    public static final SessionTimeConfig INSTANCE = new SessionTimeConfig();
    public static final PNSessionScope scope;

    static {
        // Fixes the scope to SessionTime, which names this session's preference store.
        scope = PNSessionScope.SessionTime;
    }
}
