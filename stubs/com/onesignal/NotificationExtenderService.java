// Stand-in for the OneSignal push service client: the service an app extends to handle received
// pushes itself. A push arrives as a start intent whose "json_payload" extra holds it
// ({"title", "alert", "bicon", "custom": {"u": launch URL, "a": {additional data}}}; "restoring"
// marks a push shown again after a reboot); it is handed to onNotificationProcessing on a worker
// thread, as the push service does. displayNotification shows the push's title and text, through the
// given extender, under a new notification id each time.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class NotificationExtenderService extends Service {
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private static final String CHANNEL_ID = "push_default";
    private static final AtomicInteger lastNotificationId = new AtomicInteger();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Returns true when the app has handled the push and no default notification is wanted. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    /** The push being processed (pushes are processed one at a time, on the worker). */
    private OSNotificationReceivedResult current;

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        int id = lastNotificationId.incrementAndGet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Alerts", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(current.payload.title)
                .setContentText(current.payload.body)
                .setAutoCancel(true);
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        NotificationManagerCompat.from(this).notify(id, builder.build());
        return new OSNotificationDisplayedResult(id);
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
                    current = result;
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
