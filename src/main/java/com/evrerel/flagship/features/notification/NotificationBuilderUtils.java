package com.evrerel.flagship.features.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.evrerel.flagship.content.notifications.NotificationData;
import com.freerange360.mpp.NYDN.R;

/**
 * Builds the app's own push notifications: headline and kicker, the story's picture when there is
 * one, a tap that opens the provider's main screen, and Read and Save buttons that broadcast to
 * the provider's receivers.
 */
public final class NotificationBuilderUtils {

    /** The push channel; the same id as R.string.default_notification_channel_id. */
    public static final String CHANNEL_ID = "news";
    /** The extra under which a button's broadcast carries the push's data. */
    public static final String EXTRA_ADDITIONAL_DATA = "additional_data";
    /** The extra under which a button's broadcast carries the notification's id. */
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    private NotificationBuilderUtils() {
    }

    /** Creates the push channel (channels exist from Android 8). */
    public static void createChannels(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "News alerts", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * channelId null means the push channel; contentIntent null means a tap opens the provider's
     * main activity with readData as extras. A button is added only when the provider names its
     * receiver.
     */
    public static Notification buildNotification(Context context, NotificationBuilderProvider provider,
            NotificationData data, String channelId, Bitmap picture, PendingIntent contentIntent,
            Bundle readData, Bundle saveData, int notificationId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId != null ? channelId : CHANNEL_ID)
                .setSmallIcon(provider.getPushIcon())
                .setContentTitle(data.getHeadline())
                .setContentText(data.getKicker())
                .setAutoCancel(true);
        if (provider.getLargePushIcon() != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), provider.getLargePushIcon()));
        }
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(data.getKicker()));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.getKicker()));
        }

        if (contentIntent == null) {
            Intent open = new Intent(context, provider.getMainActivity())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (readData != null) {
                open.putExtras(readData);
            }
            contentIntent = PendingIntent.getActivity(context, notificationId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        builder.setContentIntent(contentIntent);

        // Both buttons may go to the same receiver class, and extras don't tell pending intents
        // apart, so each button has its own request code.
        addAction(builder, context, provider.getReadArticleReceiver(), provider.getReadActionButtonResId(),
                context.getString(R.string.push_action_read), readData, notificationId, notificationId * 2);
        addAction(builder, context, provider.getSaveArticleReceiver(), provider.getSaveActionButtonResId(),
                context.getString(R.string.push_action_save), saveData, notificationId, notificationId * 2 + 1);
        return builder.build();
    }

    private static void addAction(NotificationCompat.Builder builder, Context context, Class<?> receiver, int icon,
            String title, Bundle extras, int notificationId, int requestCode) {
        if (receiver == null) {
            return;
        }
        Intent intent = new Intent(context, receiver)
                .putExtra(EXTRA_ADDITIONAL_DATA, extras)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        builder.addAction(icon, title, PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
