/*
 * Relays notification action broadcasts. The incoming intent's additional_data bundle decides
 * whether it goes to the read receiver or the save receiver of the provider held by the OneSignal
 * notification service. The same intent, with its extras, is then re-sent to that class. Intents
 * without the bundle are only logged.
 */
package com.ixtania.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrerel.flagship.features.notification.NotificationBuilderProvider;

public class OSProxyReceiver extends BroadcastReceiver {

    private static final String TAG = "OSProxyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "OS ProxyReceiver onReceive");
        Bundle bundle = intent.getBundleExtra("additional_data");
        if (null != bundle) {
            forwardBroadCast(context, intent, bundle);
        } else {
            Log.d(TAG, "notificationBundle is null");
        }
    }

    private void forwardBroadCast(Context context, Intent intent, Bundle bundle) {

        NotificationBuilderProvider builder =
                OneSignalNotificationService.getInstance().getNotificationBuilderProvider();

        Class receiver;
        // Any EXTRA_INTENT_TYPE other than the read marker, including a missing one, selects the
        // save receiver.
        receiver = "EXTRA_INTENT_TYPE_READ".equals(bundle.getString(
                "EXTRA_INTENT_TYPE")) ?
                builder.getReadArticleReceiver() :
                builder.getSaveArticleReceiver();

        intent.setClass(context, receiver);

        context.sendBroadcast(intent);
    }
}
