package com.evrerel.flagship.features.notification;

import android.content.Context;

import com.android.volley.Response;
import com.evrerel.flagship.content.notifications.NotificationData;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Where the alerts of one push service are kept, and whether that service's alerts are on.
 */
public interface AlertDataStore {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** Sends the reader's subscription to the push service; the listener gets the reply. */
    void volleyPutSubscriptionManually(Context context, Response.Listener listener);

    /** Turns a stored alert's timestamp into a date. */
    Date toDate(String timestamp);

    List<NotificationData> getAll();

    void addData(NotificationData data);

    void remove(NotificationData data);

    /** Replaces the stored alerts whose ids are keys of the map. */
    void updateAll(Map<String, NotificationData> alerts);

    void clearAll();

    /** Keeps the id the push service gave this device. */
    void setPlayerId(String id);

    /** Whether this is the store of the app's main push service. */
    boolean isPrimary();
}
