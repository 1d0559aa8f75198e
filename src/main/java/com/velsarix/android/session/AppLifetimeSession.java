package com.velsarix.android.session;

import android.content.Context;

import com.velsarix.android.PNSettingsManager;
import com.velsarix.android.PeriodicTimer;
import com.velsarix.android.PreferenceStore;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AppLifetimeSession implements SessionState, SessionMarker {
    public final PreferenceStore store;
    public final SessionLifetimeConfig config;
    public final PeriodicTimer timer;
    public final HashSet listeners;
    public final PNSettingsManager settingsManager;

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

    public AppLifetimeSession(PNSettingsManager settingsManager, Context context) {
        super();
        this.settingsManager = settingsManager;
        this.config = SessionLifetimeConfig.INSTANCE;
        // The store name is the prefix plus the scope name, e.g. PNSessionAppLifetime, so each
        // scope keeps separate preferences.
        String preferenceKey = "PNSession" + SessionLifetimeConfig.scope.name();
        this.store = new PreferenceStore(context, preferenceKey, 0);
        // The timer adds one to the stored runtime every second while the app is in the
        // foreground (PNForegroundLifecycleListener starts and stops it).
        RuntimeCounterRef runtimeCounter = new RuntimeCounterRef(this);
        this.timer = new PeriodicTimer(runtimeCounter, 1L, true, false);
        // A HashSet collapses duplicate listeners but keeps no order, unlike the LinkedHashSet in
        // SessionTimeSession.
        this.listeners = new HashSet();
    }

    /** When the session was last touched (a session start), or null if never. */
    public final Date getLastTouched() {
        Long time = this.store.getLong("last_touched");
        return time == null ? null : new Date(time);
    }

    /** Marks the session as touched now. */
    public final void touch() {
        this.store.commitValue(new Date().getTime(), "last_touched");
    }
}
