/*
 * Drives the push service with a payload intent and checks what the notification manager shows and
 * what the alert store keeps. shownAfterPush starts the service once, then drains the main looper
 * and polls the shadow notification manager until a notification with actions appears or ten
 * seconds pass. The test turns alert storing on before the push, so the same payload can be read
 * back both as a notification and as a stored alert.
 */
package com.ixtania.onesignal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.evrerel.flagship.content.notifications.NotificationData;
import com.selrator.notifications.AlertsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push reaching the app's push service, as the application's start sets it up. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Returns whatever is shown when polling stops; on timeout the list may be empty or lack
     * actions, and the caller's assertions then fail.
     */
    private static List<Notification> shownAfterPush(String json) throws Exception {
        Intent push = new Intent().putExtra("json_payload", json);
        Robolectric.buildService(OneSignalNotificationService.class, push).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Sleeping 50 ms between looper drains gives work outside the main looper time to finish;
        // the wait ends as soon as a notification carrying actions is seen.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            if (!shown.isEmpty() && shown.get(0).actions != null) return shown;
            Thread.sleep(50);
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushWithAlertsOnShowsTheAppsNotificationAndKeepsTheAlert() throws Exception {
        // Must be set before the push: the check on the alerts storage at the end depends on the
        // service storing this alert.
        AlertsManager.getInstance().setStoresEnabled(true);
        List<Notification> shown = shownAfterPush(
                "{\"title\":\"Bridge reopens\",\"alert\":\"Traffic moves again\",\"custom\":{\"u\":\"app://article/city-budget\"}}");

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Bridge reopens", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(2, notification.actions.length);
        // Tapping it opens the app's main screen (the provider finds it among the app's activities).
        assertEquals(com.dorbeza.activities.MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The stored alert takes its headline from the payload's title, the same text the
        // notification shows.
        List<NotificationData> alerts = OneSignalNotificationService.getInstance().getAlertsStorage().getAll();
        assertEquals(1, alerts.size());
        assertEquals("Bridge reopens", alerts.get(0).getHeadline());
    }
}
