// Stand-in for the OneSignal push service client: the service an app extends to handle received
// pushes itself. A push arrives as a start intent whose "json_payload" extra holds it
// ({"title", "alert", "bicon", "custom": {"u": launch URL, "a": {additional data}}}; "restoring"
// marks a push shown again after a reboot); it is handed to onNotificationProcessing on a worker
// thread, as the push service does. displayNotification hands out a new notification id each time.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class NotificationExtenderService extends Service {
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private static final AtomicInteger lastNotificationId = new AtomicInteger();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Returns true when the app has handled the push and no default notification is wanted. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        return new OSNotificationDisplayedResult(lastNotificationId.incrementAndGet());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final OSNotificationReceivedResult result;
        try {
            result = new OSNotificationReceivedResult(
                    toPayload(new JSONObject(intent.getStringExtra("json_payload"))),
                    intent.getBooleanExtra("restoring", false));
        } catch (JSONException | NullPointerException e) {
            Log.w("NotificationExtender", "no readable push in the intent", e);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onNotificationProcessing(result);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private static OSNotificationPayload toPayload(JSONObject json) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = json.optString("title", null);
        payload.body = json.optString("alert", null);
        payload.bigPicture = json.optString("bicon", null);
        JSONObject custom = json.optJSONObject("custom");
        if (custom != null) {
            payload.launchURL = custom.optString("u", null);
            payload.additionalData = custom.optJSONObject("a");
        }
        return payload;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
