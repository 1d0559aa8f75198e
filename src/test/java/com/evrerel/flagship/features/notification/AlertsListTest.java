/*
 * Robolectric tests of the alerts list. A push payload is fed to the notification service, and the
 * tapped notification's intent starts the main screen, which in turn starts AlertsActivity. Other
 * tests open AlertsActivity directly to check the empty message and the alerts-off dialog.
 * AlertsManager's enable flag and its data stores are process-wide, so every store is cleared
 * before each test and each test sets the flag itself. waitFor drives the main looper until the
 * screen text shows what is expected.
 */
package com.evrerel.flagship.features.notification;

import static com.dorbeza.AppStart.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dorbeza.activities.MainActivity;
import com.ixtania.onesignal.OneSignalNotificationService;
import com.selrator.notifications.AlertsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The alerts list: a tapped push notification shows it; no alerts, or alerts off, show their messages. */
@RunWith(RobolectricTestRunner.class)
public class AlertsListTest {
    /** Alerts that earlier tests' pushes left in the (process-wide) stores are gone, as on a new install. */
    @Before
    public void noStoredAlerts() {
        for (AlertDataStore store : AlertsManager.dataStores) store.clearAll();
    }

    @Test
    public void tappedNotificationOpensAlertsListWithThePush() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, tappedPush()).setup().get();
        // The main activity passes the push on by starting AlertsActivity. Robolectric only
        // records that start, so the test builds the activity from the recorded intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertsActivity.class.getName(), next.getComponent().getClassName());

        Activity alerts = Robolectric.buildActivity(AlertsActivity.class, next).setup().get();
        waitFor(() -> screenText(alerts).contains("Bridge reopens"));
        // The title and the alert text must appear on consecutive lines.
        assertTrue(screenText(alerts).contains("Bridge reopens\nTraffic moves again"));
        assertFalse(screenText(alerts).contains("No alerts yet."));
    }

    @Test
    public void mainScreenRecreatedAfterTheTappedPushOpensNoSecondAlertsList() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tappedPush()).setup();
        assertEquals(AlertsActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // recreate runs creation again with the same intent. A null next-started activity shows
        // that the push was not acted on a second time.
        main.recreate(); // as a rotation does
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /** A push arrives and the user taps its notification: the intent the notification opens the app with. */
    private static Intent tappedPush() {
        // Stores are enabled before the push arrives.
        AlertsManager.getInstance().setStoresEnabled(true);
        // startCommand delivers the payload intent with flags 0 and start id 1.
        Robolectric.buildService(OneSignalNotificationService.class, new Intent().putExtra("json_payload",
                "{\"title\":\"Bridge reopens\",\"alert\":\"Traffic moves again\",\"custom\":{\"u\":\"app://article/city-budget\"}}"))
                .create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The push service stand-in shows the push first; the app's own notification replaces it.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty()
                && shadowOf(manager).getAllNotifications().get(0).actions != null);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which the
        // caller launches as a tap would.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void noStoredAlertShowsTheEmptyMessage() {
        AlertsManager.getInstance().setStoresEnabled(true);
        // The activity is built without an intent, so it opens on its own rather than from a push.
        Activity alerts = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        waitFor(() -> screenText(alerts).contains("No alerts yet."));
        assertTrue(screenText(alerts).contains("No alerts yet."));
    }

    @Test
    public void alertsOffDialogTurnsThemOn() {
        AlertsManager.getInstance().setStoresEnabled(false);
        Activity alerts = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(alerts).contains("Alerts are off. Turn them on in Settings."));
        // getLatestDialog is the most recent dialog that Robolectric recorded, which here is the
        // alerts-off dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The neutral button is the one that turns alerts on, after which the list reloads to its
        // empty message and the dialog closes.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlertsManager.isStoreEnabled());
        waitFor(() -> screenText(alerts).contains("No alerts yet."));
        assertTrue(screenText(alerts).contains("No alerts yet."));
        assertFalse(dialog.isShowing());
    }

    private static void waitFor(BooleanSupplier condition) {
        // The loop waits at most 10 seconds and returns even if the condition is still false.
        // Callers then assert, so a timeout shows up as an assertion failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so that callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }
}
