/*
 * No-argument callback: kind 0 opens the system notification settings for this app's package, and
 * any other kind calls the fragment's refreshState.
 */
package com.evrerel.flagship.features.notification

import android.content.Intent
import android.provider.Settings

class NotificationSettingsLauncher(
    private val fragment: NotificationsFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.context!!.packageName)
            )
            else -> fragment.refreshState()
        }
    }
}
