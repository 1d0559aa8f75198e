package com.velsarix.android.session;

import android.content.Context;

import com.velsarix.android.PNSettingsManager;
import com.velsarix.android.PeriodicTimer;
import com.velsarix.android.PreferenceStore;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SessionTimeSession implements SessionState, SessionMarker {
    public final SessionTimeConfig config;
    public final PreferenceStore store;
    public PeriodicTimer timer;
    public final LinkedHashSet listeners;
    public final double timeoutSeconds;

    @Override
    public final PreferenceStore getStore() {
        return this.store;
    }

    @Override
    public final PeriodicTimer getTimer() {
        return this.timer;
    }

    @Override
    public final Set getListeners() {
        return this.listeners;
    }

    public SessionTimeSession(PNSettingsManager settingsManager, Context context) {
        super();
        this.config = SessionTimeConfig.INSTANCE;
        // Preference name is PNSession plus the scope name, e.g. PNSessionSessionTime,
        // keeping it apart from other scopes.
        String preferenceKey = "PNSession" + SessionTimeConfig.scope.name();
        this.store = new PreferenceStore(context, preferenceKey, 0);
        // Timer callback adds one to the session's stored runtime every second while the app is
        // in the foreground (PNForegroundLifecycleListener starts and stops it).
        SessionTimerRef timerCallback = new SessionTimerRef(this);
        this.timer = new PeriodicTimer(timerCallback, 1L, true, false);
        // Listeners stay unique and are visited in insertion order.
        this.listeners = new LinkedHashSet();
        // Timeout is fixed at 10 seconds.
        this.timeoutSeconds = (double)10.0F;
    }
}
