package com.evrerel.flagship.features.notification

/** Supplies what push notifications are built with. */
interface NotificationBuilderProvider
