package com.selrator.notifications

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * The alert settings screen: whether the app may show alerts, with the row opening the system's
 * notification settings for the app, where alerts are turned on or off.
 */
class AlertTopicsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        val row = Preference(context)
        row.key = "prefSystemNotificationSettings"
        row.title = "Notification settings"
        row.setOnPreferenceClickListener {
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
            true
        }
        screen.addPreference(row)
        preferenceScreen = screen
    }

    override fun onResume() {
        super.onResume()
        // The user may have changed the setting in the system screen.
        findPreference<Preference>("prefSystemNotificationSettings")?.summary =
            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) "Alerts are on" else "Alerts are off"
    }
}
