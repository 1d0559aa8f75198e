package com.selrator.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import com.freerange360.mpp.NYDN.R
import com.selrator.BaseApplication
import com.evrerel.flagship.features.notification.NotificationBuilderProvider

internal class DefaultNotificationBuilderProvider(private val application: BaseApplication) : NotificationBuilderProvider {
    /** The application the notifications are built for. */
    val context: Context
        get() = application

    /**
     * Built once on first access, then the same builder is reused on the default channel.
     */
    val lazyBuilder by lazy {
        NotificationCompat.Builder(application, application.getString(R.string.default_notification_channel_id))
    }
}
