package com.velsarix.android.session;

import android.content.Context;

import com.velsarix.android.PNSettingsManager;
import com.velsarix.android.PeriodicTimer;
import com.velsarix.android.PreferenceStore;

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
        // The store name is the prefix plus the scope name, e.g. PNSessionLIFETIME_IN_APP, so each
        // scope keeps separate preferences.
        String preferenceKey = "PNSession" + SessionLifetimeConfig.scope.name();
        this.store = new PreferenceStore(context, preferenceKey, 0);
        // Binds incrementSessionRuntime on this instance as the timer's callback.
        RuntimeCounterRef runtimeCounter = new RuntimeCounterRef(1, this, AppLifetimeSession.class, "incrementSessionRuntime", "incrementSessionRuntime(Lcom/velsarix/android/PNScheduledTimer;)V", 0);
        this.timer = new PeriodicTimer(runtimeCounter, 0L, 29);
        // A HashSet collapses duplicate listeners but keeps no order, unlike the LinkedHashSet in
        // SessionTimeSession.
        this.listeners = new HashSet();
    }
}
