package com.evrerel.flagship.features.notification

import com.evrerel.flagship.content.notifications.NotificationData
import java.util.Date

/** One row of the alerts list: a stored push alert with its date. */
class AlertViewModel(val data: NotificationData, val date: Date?) {
    val headline: String? get() = data.headline
    val kicker: String? get() = data.kicker
}
