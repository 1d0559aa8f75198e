/*
 * Base Application that wires app-wide services at startup. onCreate stores the running instance
 * in a static field, registers the lifecycle listener the subclass supplies, and runs any plugin
 * hooks found through ServiceLoader. It then creates the analytics helpers and, when the app
 * config carries a tenant URL, starts the ElriFen client with a callback that finishes profile
 * setup. Subclasses must return a working config manager, since onCreate reads the app config
 * through it. Other code reaches the shared helpers through the public fields of instance, which
 * are filled in only once onCreate has run.
 */
package com.selrator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.elrifen.ElriFenClient;
import com.elrifen.impl.configuration.ElriFenConfiguration;
import com.config.AppConfig;
import com.selrator.config.IConfigManager;
import com.selrator.content.ContentManager;
import com.selrator.notifications.DefaultNotificationBuilderProvider;
import com.selrator.sync.AppStateListener;
import com.selrator.sync.SyncSettings;
import com.ixtania.android_google_analytics.AnalyticsUtils;
import com.ixtania.android_google_analytics.ElriFenUtils;
import com.evrerel.plugins.ApplicationHook;

import java.util.ServiceLoader;

public abstract class BaseApplication extends Application implements IMainApp {
    /**
     * Set at the start of onCreate; readTargetingPreference reads preferences through it, so it is
     * null until the application is created.
     */
    public static BaseApplication instance;
    public AnalyticsUtils analyticsUtils = null;
    public ElriFenClient elriFenClient;
    public BaseAppStateListener appStateListener;
    public ElriFenUtils elriFenUtils;
    public DefaultNotificationBuilderProvider notificationProvider;

    /**
     * Preference key of the targeting opt-out flag.
     */
    public final String targetingPrefKey = "disable_targeting";

    public BaseApplication() { }

    /**
     * True when the user opted out of targeting; false when the flag was never stored.
     */
    public boolean isTargetingDisabled() {
        return readTargetingPreference();
    }

    @Override
    public MainAppController getMainAppController() {
        return null;
    }

    /**
     * Returns null unless overridden; onCreate dereferences this result, so a subclass that keeps
     * the default fails at startup.
     */
    @Override
    public IConfigManager getConfigManager() {
        return null;
    }

    public ContentManager getContentManager() {
        return null;
    }

    /**
     * Reads the flag from the private mapPreference file through the static instance rather than
     * this, so it must not run before onCreate has set instance.
     */
    public final boolean readTargetingPreference() {
        SharedPreferences mPrefs =
                instance.getApplicationContext().getSharedPreferences("mapPreference", Context.MODE_PRIVATE);
        return mPrefs.getBoolean(targetingPrefKey,false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that everything below, plugin hooks included, can reach the
        // application through instance.
        instance = this;
        appStateListener = createAppStateListener();
        registerActivityLifecycleCallbacks(appStateListener);

        // Looks up the hook interface by name through the app's class loader; if that class is
        // absent, the catch skips plugin loading. Each provider found is cast to the hook type and
        // told that the app was created.
        try {
            for (Object hook : ServiceLoader.load(getClassLoader().loadClass("com.evrerel.plugins.ApplicationHook"), getClassLoader())) {
                ((ApplicationHook) hook).onApplicationCreate();
            }
        } catch (ClassNotFoundException e) {
            //Ok we don't have plugins
        }

        // The same lookup for a second hook interface, whose onApplicationCreate receives this
        // application.
        try {
            for (Object hook : ServiceLoader.load(getClassLoader().loadClass("com.ixtania.plugins.ApplicationHook"), getClassLoader())) {
                ((com.ixtania.plugins.ApplicationHook) hook).onApplicationCreate(this);
            }
        } catch (ClassNotFoundException e) {
            //Ok we don't have plugins
        }

        // Created before ElriFen setup because ElriFenInitCallback uses analyticsUtils.
        analyticsUtils = new AnalyticsUtils(this);

        elriFenClient = ElriFenClient.Companion.getInstance();
        elriFenUtils = new ElriFenUtils();

        String packageName = getApplicationContext().getPackageName();

        // Reads the config through the IMainApp interface, so the subclass override of
        // getConfigManager supplies it; the result is cast to AppConfig.
        IMainApp mainApp = (IMainApp) getApplicationContext().getApplicationContext();
        IConfigManager configManager = mainApp.getConfigManager();
        AppConfig appConfig = (AppConfig) configManager.getAppConfig();

        String tenantUrl = appConfig.getElriFenTenantUrl();

        // Without a tenant URL, ElriFen is never initialized and ElriFenUtils.tenantUrl is
        // left unchanged.
        if (tenantUrl != null) {
            ElriFenUtils.tenantUrl = tenantUrl;

            // The builder targets the tenant host. For two known package names, matched ignoring
            // case, it also replaces the app ID with the package name plus .android; any other
            // package keeps the default ID.
            ElriFenConfiguration.Builder elriFenConfigBuilder =
                    new ElriFenConfiguration.Builder().setHostName(tenantUrl);

            // Override app ID for each app if needed
            if ("com.example.newsone".equalsIgnoreCase(packageName)) {
                elriFenConfigBuilder.setOverrideAppId("com.example.newsone.android");
                Log.d(
                        "ELRIFEN",
                        "App ID overridden for NEWS ONE for ElriFen → com.example.newsone.android");
            } else if ("com.example.newstwo".equalsIgnoreCase(packageName)) {
                elriFenConfigBuilder.setOverrideAppId("com.example.newstwo.android");
                Log.d(
                        "ELRIFEN",
                        "App ID overridden for NEWS TWO for ElriFen → com.example.newstwo.android");
            } else {
                Log.d("ELRIFEN", "Using default App ID for ElriFen → " + packageName);
            }

            ElriFenConfiguration elriFenConfig = elriFenConfigBuilder.build(this);
            // The result goes to ElriFenInitCallback, which reads analyticsUtils,
            // elriFenClient and elriFenUtils, all set above.
            elriFenClient.initialize(elriFenConfig, new ElriFenInitCallback(this));
        }
    }

    /**
     * Called once in onCreate to supply the listener that is registered for activity callbacks.
     */
    public abstract BaseAppStateListener createAppStateListener();

    /**
     * Remembers the most recently created activity and forgets it when the app goes to the
     * background. Resumed and paused events are final no-ops, so currentActivity is the last
     * created activity, not necessarily the one on screen.
     */
    public static class BaseAppStateListener extends AppStateListener {
        public Activity currentActivity;

        public BaseAppStateListener(SyncSettings syncSettings) {
            super(syncSettings);
        }

        @Override
        public void onAppBackground() {
            currentActivity = null;
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityChanged(Activity activity) { }

        @Override
        public final void onActivityResumed(Activity activity) { }

        @Override
        public final void onActivityPaused(Activity activity) { }
    }
}
