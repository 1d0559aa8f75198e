/*
 * Drives the alert topics screen inside the settings activity and reads topic tags back from the
 * OneSignal SDK. openAlertSettings clicks the settings row, then waits until the topic list has
 * rows or a dialog appears; tags reads the SDK's current tags through its callback. One test turns
 * a topic on, reopens the screen and turns it off again; the other removes the network and expects
 * the offline dialog.
 */
package com.selrator.notifications;

import static com.dorbeza.AppStart.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.preference.SwitchPreferenceCompat;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.onesignal.OneSignal;
import com.selrator.settings.BaseSettingsActivity;
import com.selrator.settings.BaseSettingsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings' "Alert settings" row lists the alert topics; a switch subscribes to a topic or leaves it. */
@RunWith(RobolectricTestRunner.class)
public class AlertTopicsTest {
    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void topicSwitchSendsTagKeptOnReopenAndOffDeletesIt() throws Exception {
        BaseSettingsActivity settings = AppStart.openSettings(AppStart.launch()).get();
        AlertTopicsFragment topics = openAlertSettings(settings);
        // Runs of blank lines between rows are collapsed so the topics compare as consecutive
        // lines, in order.
        assertTrue(screenText(settings).replaceAll("\n+", "\n").contains("Breaking News\nSports\nPolitics\n"));

        SwitchPreferenceCompat sports = topics.findPreference("sports");
        sports.performClick();
        assertEquals("true", tags().getString("sports"));
        // Subscribing to a topic also turns on alert storing in AlertsManager.
        assertTrue(AlertsManager.isStoreEnabled());

        // Back leaves the topics screen, so reopening it rebuilds the switches and shows the
        // sports choice was kept.
        settings.getOnBackPressedDispatcher().onBackPressed();
        sports = openAlertSettings(settings).findPreference("sports");
        assertTrue(sports.isChecked());
        sports.performClick();
        // Turning the switch off removes the tag rather than setting it to false.
        assertFalse(tags().has("sports"));
    }

    @Test
    public void offlineAlertSettingsSayNoNetwork() throws Exception {
        BaseSettingsActivity settings = AppStart.openSettings(AppStart.launch()).get();
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openAlertSettings(settings);
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("No network connection. Please try again when you are online.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** Taps "Alert settings" and waits for the topic rows (or an error). */
    private static AlertTopicsFragment openAlertSettings(BaseSettingsActivity settings) {
        shadowOf(Looper.getMainLooper()).idle();
        BaseSettingsFragment list = (BaseSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        list.findPreference("prefEditAlertSettings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertTopicsFragment topics = (AlertTopicsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Either outcome ends the wait, so callers get the fragment whether rows loaded or an
        // error dialog showed; the offline test relies on the dialog branch.
        AppStart.waitFor(() -> topics.getPreferenceScreen().getPreferenceCount() > 0 || ShadowDialog.getLatestDialog() != null);
        return topics;
    }

    private static JSONObject tags() {
        JSONObject[] tags = new JSONObject[1];
        // The one-element array lets the lambda hand out its result; the value is read right after
        // getTags returns, so the callback must have run by then.
        OneSignal.getTags(json -> tags[0] = json);
        return tags[0];
    }
}
