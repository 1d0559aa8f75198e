package com.evrerel.flagship.features.notification;

import com.evrerel.flagship.content.notifications.NotificationData;

import java.util.List;

import rx.Observable;

/**
 * The alerts list's source: the current alerts, marking them read, opening and deleting one.
 */
public interface AlertManager {
    Observable getAlerts();

    Observable getAlertsObservable();

    Observable markAsRead(List list);

    Observable getNotificationModel(NotificationData data);

    Observable deleteAlert(NotificationData data);
}
