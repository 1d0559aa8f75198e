/*
 * Handles a button press in the notification alert dialog, and the constructor's kind picks the
 * action. Kind 0 opens the system notification settings for this app. Any other kind turns on
 * store alerts through the fragment's AlertsManager and then refreshes the fragment.
 */
package com.evrerel.flagship.features.notification

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import com.selrator.notifications.AlertsManager

class AlertDialogClickListener(
    private val fragment: NotificationsFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (kind) {
            0 -> {
                fragment.alertsManager()
                fragment.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.context!!.packageName)
                )
            }
            else -> {
                val alertsManager = fragment.alertsManager() as AlertsManager
                alertsManager.setStoresEnabled(true)
                fragment.refreshState()
            }
        }
    }
}
