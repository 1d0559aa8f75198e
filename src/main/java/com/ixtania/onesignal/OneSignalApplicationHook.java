package com.ixtania.onesignal;

import android.app.Application;

import com.ixtania.plugins.ApplicationHook;
import com.selrator.BaseApplication;
import com.selrator.config.DefaultConfigManager;
import com.selrator.notifications.AlertsManager;
import com.selrator.notifications.DefaultNotificationBuilderProvider;

/**
 * Sets up push alerts when the application is created (BaseApplication loads this hook through
 * META-INF/services): the notification builder, the push service with its alert store, and the
 * alerts manager that keeps that store and the reader's alert topics.
 */
public class OneSignalApplicationHook implements ApplicationHook {

    @Override
    public void onApplicationCreate(Application application) {
        BaseApplication app = (BaseApplication) application;
        app.notificationProvider = new DefaultNotificationBuilderProvider(app);

        OneSignalNotificationFactory factory = OneSignalNotificationFactory.getInstance();
        factory.init(app, app.notificationProvider.getRequestQueue());
        OneSignalNotificationService.install(app, app.notificationProvider, factory);

        AlertsManager.instance = new OneSignalAlertsManager(app,
                OneSignalNotificationService.getInstance().getAlertsStorage(),
                (DefaultConfigManager) app.getConfigManager());
    }
}
