// Stand-in for the OneSignal push service client: the service an app extends to handle received
// pushes itself. No push arrives here; displayNotification hands out a new notification id each
// time.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NotificationExtenderService extends Service {
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private static final AtomicInteger lastNotificationId = new AtomicInteger();

    /** Returns true when the app has handled the push and no default notification is wanted. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        return new OSNotificationDisplayedResult(lastNotificationId.incrementAndGet());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
