package com.selrator.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.evrerel.flagship.features.notification.NotificationBuilderUtils

/**
 * The Read and Save buttons of a push notification. Read opens the app with the push's data as
 * extras; Save only closes the notification, the alert staying in the alerts list. Either way the
 * notification is dismissed.
 */
class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra(NotificationBuilderUtils.EXTRA_NOTIFICATION_ID, 0))
        val data = intent.getBundleExtra(NotificationBuilderUtils.EXTRA_ADDITIONAL_DATA)
        if (data?.getString("EXTRA_INTENT_TYPE") == "EXTRA_INTENT_TYPE_READ") {
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launch.putExtras(data)
            context.startActivity(launch)
        }
    }
}
