/*
 * Click listener whose kind picks the reaction. Kinds 0 and 1 refresh the fragment only when the
 * system reports notifications enabled, kind 2 forwards to onViewClicked, and every other kind
 * refreshes without a check.
 */
package com.evrerel.flagship.features.notification

import android.view.View
import androidx.core.app.NotificationManagerCompat

class NotificationsClickListener(
    private val fragment: NotificationsFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0, 1 -> {
                if (NotificationManagerCompat.from(fragment.context!!).areNotificationsEnabled()) {
                    fragment.refreshState()
                }
            }
            2 -> fragment.onViewClicked()
            3 -> fragment.refreshState()
            else -> fragment.refreshState()
        }
    }
}
