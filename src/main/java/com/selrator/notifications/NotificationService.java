package com.selrator.notifications;

import android.content.Context;
import android.util.Log;

import java.util.List;

import com.freerange360.mpp.NYDN.R;
import com.selrator.BaseApplication;
import com.selrator.config.AppConfig;
import com.selrator.config.DefaultConfigManager;
import com.selrator.config.Notifications;
import com.evrerel.android.commons.config.BaseConfig;
import com.evrerel.android.commons.util.Utils;

public class NotificationService {
    public static AppConfig appConfig;

    /**
     * The live app config wins. The bundled raw config is used only when the live config or its
     * notifications section is missing.
     */
    public static Notifications getNotifications(Context context) {
        AppConfig appConfig = ((DefaultConfigManager) ((BaseApplication) context.getApplicationContext()).getConfigManager()).getAppConfig();

        if (appConfig != null) {
            Notifications notifications = appConfig.getNotifications();
            if (notifications != null) {
                return notifications;
            }
        }

        // Falls back to the bundled notification config
        if (NotificationService.appConfig == null) {
            // The bundled config is parsed at most once. It is cached in the static field, so a
            // successful parse is reused on later calls.
            try {
                NotificationService.appConfig
                        = (AppConfig) BaseConfig.configFromJsonString(context,
                        Utils.streamToString(context.getResources().openRawResource(R.raw.notifications_config)), AppConfig.class);
            } catch (Throwable unused) {
                Log.w("NotificationService", "Can not read notification config");
            }
        }

        Notifications notifications = NotificationService.appConfig.getNotifications();

        // Never returns null from here. An empty Notifications object stands in when the config
        // has no section.
        return notifications == null ? new Notifications() : notifications;
    }

    /** The alert topics (display names) a new install is subscribed to; null when none are set. */
    public static List<String> getAutoSubscribeTopics(Context context) {
        return getNotifications(context).getAutoSubscribeTopics();
    }

    /** The status bar icon of the app's notifications: the app's own icon. */
    public static int getSmallIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** The picture shown beside a notification: the app's own icon. */
    public static int getLargeIcon(Context context) {
        return context.getApplicationInfo().icon;
    }
}
