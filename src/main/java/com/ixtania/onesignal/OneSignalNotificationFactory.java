/*
 * Turns OneSignal pushes into app notifications, and init must supply the application and a Volley
 * queue before the other methods are used, since extend and handleNotification read both.
 * createNotification checks whether alerts are enabled and converts the received result into
 * NotificationData. It stamps that data with the Android notification id and the current time. It
 * then either builds a custom notification, when the payload has a story URL, or only stores the
 * payload. extend puts the app's small and large icons on any builder passed to it.
 */
package com.ixtania.onesignal;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSNotificationReceivedResult;
import com.selrator.BaseApplication;
import com.selrator.notifications.NotificationService;
import com.evrerel.flagship.content.notifications.NotificationData;
import com.evrerel.flagship.features.notification.NotificationBuilderProvider;
import com.evrerel.flagship.features.notification.NotificationBuilderUtils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalNotificationFactory implements NotificationCompat.Extender {


	private static final String TAG = "OneSignalNotification";

	/**
	 * Eagerly created singleton that holds no usable application or queue until init is called.
	 */
	private static OneSignalNotificationFactory instance = new OneSignalNotificationFactory();

	private BaseApplication application;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd/yyyy h:mm a", Locale.getDefault());
	private RequestQueue requestQueue;

	public static OneSignalNotificationFactory getInstance(){
		return instance;
	}

	public void init(BaseApplication application, RequestQueue requestQueue) {
		this.application = application;
		this.requestQueue = requestQueue;
	}
	
	public static final  String EXTRA_INTENT_TYPE = "EXTRA_INTENT_TYPE";
	public static final  String EXTRA_INTENT_TYPE_READ = "EXTRA_INTENT_TYPE_READ";
	public static final  String EXTRA_INTENT_TYPE_SAVE = "EXTRA_INTENT_TYPE_SAVE";
	public static final String APP_URL = "App URL";
	public static final String COMPOSER_ID = "Composer ID";

	@Override
	public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
		Log.d(TAG, "extend");

		// Icon resource ids come from NotificationService, and the large icon is decoded into a
		// Bitmap on every call.
		builder.setSmallIcon(NotificationService.getSmallIcon(application));
		builder.setLargeIcon(BitmapFactory.decodeResource(application.getResources(), NotificationService.getLargeIcon(application)));
        return builder;
    }

	/**
	 * Returns null in three cases: alerts are disabled, the payload has no story URL (it is only
	 * saved), or a Throwable is thrown, which is logged and swallowed. A non-null result is the
	 * custom notification from handleNotification, which saves the payload itself.
	 */
	public Notification createNotification(OSNotificationReceivedResult notification, int myndId) {
		try {
			if( ! OneSignalNotificationService.getInstance().getAlertsStorage().isEnabled()) {
				Log.d(TAG, "notifications are DISABLED");
				return null;
			}
			NotificationData payload = getPayload( notification );
			Log.d(TAG, "Got payload successfully");
			fullfillPayload(payload, myndId);
			Log.d(TAG, "Fullfilled payload successfully");
			// The story URL decides the path; handleNotification rebuilds the payload from the
			// same result rather than reusing this one.
			if(needsCustomHandling(payload)) {
				return handleNotification(notification,  myndId);
			}
			Log.d(TAG, "No custom handling, passing by");
			OneSignalNotificationService.getInstance().saveNotification(payload);

		} catch (Throwable t) {
			Log.d(TAG, "createNotification ERROR: ", t);
		}
        return null;
	}

	protected void fullfillPayload(NotificationData payload, int myndId) {
		// The Android notification id is stored both as a string and as an int.
		payload.setNotifId(String.valueOf(myndId));
		payload.setId(myndId);
		payload.setTimestamp(dateFormat.format(new Date()));
	}

	protected boolean needsCustomHandling(NotificationData payload) {
		return payload != null && ! TextUtils.isEmpty(payload.getStoryUrl());
	}

	protected Notification handleNotification(OSNotificationReceivedResult notificationReceivedResult,  final int myndId) {
		Log.d(TAG, "handleNotification");
		final NotificationData payload = getPayload( notificationReceivedResult );
		fullfillPayload(payload, myndId);

		// Channels are created before the notification is built, so it has a channel to be posted
		// on.
		NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationBuilderUtils.createChannels(nm);

		Bitmap bmp;
		if( ! TextUtils.isEmpty(payload.getImageUrl()) ) {
			// Fetches the image synchronously by queuing a Volley request and blocking the caller
			// on the future for up to 30 seconds. The request skips Volley's cache and decodes as
			// RGB_565, with 0, 0 meaning no maximum width or height. A failure or timeout leaves
			// bmp null, and the notification is built without the image.
			RequestFuture<Bitmap> future = RequestFuture.newFuture();
			ImageRequest imageRequest = new ImageRequest(payload.getImageUrl(), future, 0, 0, Bitmap.Config.RGB_565, future);
			imageRequest.setShouldCache(false);
			requestQueue.add(imageRequest);
			try {
				bmp = future.get(30, TimeUnit.SECONDS);
			} catch (Throwable t) {
				bmp = null;
				Log.e(TAG, "Couldn't get bitmap for notification");
			}
		} else {
			bmp = null;
		}

		// Two separate bundles are built from the same data, one tagged EXTRA_INTENT_TYPE_READ and
		// one EXTRA_INTENT_TYPE_SAVE, so the two intents can be told apart.
		Notification notification = NotificationBuilderUtils.buildNotification(application, getNotificationBuilderProvider(payload), payload, null, bmp, null,  getAdditionalData(notificationReceivedResult, EXTRA_INTENT_TYPE_READ), getAdditionalData(notificationReceivedResult, EXTRA_INTENT_TYPE_SAVE), myndId );

		OneSignalNotificationService.getInstance().saveNotification(payload);

		return notification;

	}

	private Bundle getAdditionalData(OSNotificationReceivedResult notificationReceivedResult, String additionalType) {
		Bundle additionalData = null;
		// Without additional data, the bundle carries only the launch URL under App URL; otherwise
		// every additional-data key is copied as a string. In both cases EXTRA_INTENT_TYPE is
		// added last.
		if(notificationReceivedResult.payload.additionalData == null){
			additionalData = new Bundle();
			String appUrl = notificationReceivedResult.payload.launchURL;
			additionalData.putString(APP_URL, appUrl);
		} else {
			try {
				additionalData = jsonToBundle( notificationReceivedResult.payload.additionalData );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		additionalData.putString(EXTRA_INTENT_TYPE, additionalType);
		return additionalData;
	}


	/**
	 * Copies only top-level keys; getString turns each value into its string form, so nested
	 * objects and arrays arrive as JSON text.
	 */
	public static Bundle jsonToBundle(JSONObject jObject) throws JSONException
	{
		Log.i(TAG, "jsonToBundle");
		Bundle bObject = new Bundle();
		Iterator<String> keysItr = jObject.keys();
		while (keysItr.hasNext())
		{
			String _key = keysItr.next();
			String value = jObject.getString(_key);
			Log.i(TAG, "_key " + _key + " value " + value);
			bObject.putString(_key, value);
		}
		return bObject;
	}


	protected NotificationBuilderProvider getNotificationBuilderProvider( NotificationData payload ) {
		return new NotificationBuilderProviderWrapper(OneSignalNotificationService.getInstance().getNotificationBuilderProvider(), payload);
	}

	protected NotificationData getPayload( OSNotificationReceivedResult notificationReceivedResult) {
		NotificationData payload = new NotificationData("");
		// The body becomes the kicker and the title becomes the headline.
		payload.setKicker( notificationReceivedResult.payload.body );
		payload.setHeadline( notificationReceivedResult.payload.title );
		try {
			JSONObject additionalData = notificationReceivedResult.payload.additionalData;
			// Composer ID becomes the story URL, prefixed with slug/ unless it already contains
			// "slug" in any case. For example, abc gives slug/abc, while Slug/abc is kept as is.
			if( additionalData != null && additionalData.has(COMPOSER_ID)) {
				String slug = additionalData.getString(COMPOSER_ID);
				if( !(slug.toLowerCase().contains("slug")))
					slug = "slug/" + slug;
				payload.setStoryUrl(slug .trim());
			}

			// A non-empty launch URL overwrites the Composer ID value, so the launch URL wins when
			// both are present.
			String urlsuffix = notificationReceivedResult.payload.launchURL;
			if( urlsuffix != null && !urlsuffix.isEmpty() ) {
				payload.setStoryUrl(urlsuffix .trim());
			}

			if(urlsuffix != null && urlsuffix.contains("app://")) {
				payload.setType("TYPE_DEEP_LINK");
			} else {
				payload.setType("WEB");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// When bigPicture is null or empty, handleNotification skips the image download.
		payload.setImageUrl(notificationReceivedResult.payload.bigPicture);
		return payload;
	}

}
