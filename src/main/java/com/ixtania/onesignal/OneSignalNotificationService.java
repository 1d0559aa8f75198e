/*
 * Connects OneSignal to the app's alert storage. install creates the static instance that the rest
 * of the code reaches through getInstance and sets up the date format, alert storage, builder
 * provider and notification factory. It then starts the OneSignal SDK, records the player id on
 * subscription changes, and sets the subscription from a stored preference. For each incoming
 * push, onNotificationProcessing displays it through OneSignal with the factory as extender. It
 * then asks the factory for a custom notification and posts it under the same Android id. The
 * factory reads the alert storage and builder provider back from this instance.
 */
package com.ixtania.onesignal;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.selrator.BaseApplication;
import com.evrerel.flagship.content.notifications.NotificationData;
import com.evrerel.flagship.features.notification.AlertDataStore;
import com.evrerel.flagship.features.notification.NotificationBuilderProvider;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalNotificationService extends NotificationExtenderService {


	private static String TAG = OneSignalNotificationService.class.getSimpleName();


	/**
	 * install stores a OneSignalAlertsStorage here, and the subscription observer casts it back to
	 * that type to set the player id.
	 */
	public AlertDataStore alertDataStore;
	private SimpleDateFormat simpleDateFormat;
	private static OneSignalNotificationService instance;
	private OneSignalNotificationFactory notificationFactory;

	private NotificationBuilderProvider notificationBuilderProvider;


	public static OneSignalNotificationService getInstance() {
		return instance;
	}

	/**
	 * Must run before getInstance is used, since getInstance returns null until then. Calling it
	 * again replaces the instance and registers another subscription observer.
	 */
	public static void install(BaseApplication application, NotificationBuilderProvider notificationBuilderProvider, OneSignalNotificationFactory notificationFactory) {
		instance = new OneSignalNotificationService();
		instance.simpleDateFormat = new SimpleDateFormat("M/dd/yyyy h:mm a", Locale.getDefault());
        instance. simpleDateFormat.setTimeZone(TimeZone.getDefault());

		instance.alertDataStore = new OneSignalAlertsStorage(application, instance.simpleDateFormat);

		instance.notificationBuilderProvider = notificationBuilderProvider;
		instance.notificationFactory = notificationFactory;

		Log.i(TAG, "startInit: " + application.getString(R.string.onesignal_app_id));
		// Pushes that arrive while the app is in focus are shown as notifications, and the device
		// is unsubscribed when the user disables notifications.
		OneSignal.startInit(application)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.init();

		Log.i(TAG, "setSubscription: " );

		OneSignal.addSubscriptionObserver(new OSSubscriptionObserver() {
			@Override
			public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
				Log.i(TAG, "stateChanges: " + stateChanges);
				try {
					// Reads userId from the new state's "to" object; a missing key raises
					// JSONException, which is only printed, and the player id is left unchanged.
					JSONObject to = stateChanges.toJSONObject().getJSONObject("to");
					String userId = to.getString("userId");
					Log.i(TAG, "userId: " + userId);
					((OneSignalAlertsStorage) instance.alertDataStore).setPlayerId(userId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		boolean wasAlertEnabled = wasUAAlertEnabled(application);
		Log.i("zl9", "wasUAAlertEnbled " + wasAlertEnabled);

		// The initial subscription follows the stored alerts flag, so a device with no stored
		// value starts unsubscribed.
		OneSignal.setSubscription(wasAlertEnabled);
	}

	private static final String URBAN_PREFS = "URBAN_PREFS";
	private static final String UA_KEY_ALERTS_ENABLED = "KEY_ALERTS_ENABLED";

	private static final String UA_KEY_NOTIFICATIONS = "KEY_NOTIFICATIONS";

	/**
	 * Reads KEY_ALERTS_ENABLED from the private URBAN_PREFS preferences, defaulting to false.
	 */
	private static boolean wasUAAlertEnabled(Context context) {
		return context.getSharedPreferences(URBAN_PREFS, Context.MODE_PRIVATE)
				.getBoolean(UA_KEY_ALERTS_ENABLED, false);
	}

	@Override
	protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
		Log.i(TAG, "onNotificationProcessing");
		// Notifications being restored are neither displayed here nor passed to the factory.
		if( notification.restoring )
			return true;
		OverrideSettings overrideSettings = new OverrideSettings();
		overrideSettings.extender = OneSignalNotificationFactory.getInstance();

		// OneSignal displays the notification first, with the factory's icons, which yields the
		// Android notification id. A non-null custom notification posted under that same id then
		// replaces it.
		OSNotificationDisplayedResult displayResult = displayNotification(overrideSettings);
		Notification androidResult = instance.notificationFactory.createNotification(notification,  displayResult.androidNotificationId);
		if (androidResult != null) {
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
			notificationManager.notify(displayResult.androidNotificationId, androidResult);
		}
		return true;
    }

	public AlertDataStore getAlertsStorage() {
		return alertDataStore;
	}

	public SimpleDateFormat getDateFormat() {
		return simpleDateFormat;
	}

	public NotificationBuilderProvider getNotificationBuilderProvider() {
		return notificationBuilderProvider;
	}

	public void saveNotification(NotificationData payload) {
		alertDataStore.addData(payload);
	}

	public OneSignalNotificationFactory getNotificationFactory() {
		return notificationFactory;
	}
}
