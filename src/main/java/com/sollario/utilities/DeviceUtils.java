package com.sollario.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Screen metrics of the device, and the app's own anonymous id for it.
 */
public class DeviceUtils {

	/**
	 * The display density (1.0 at mdpi, 2.0 at xhdpi), used to scale config sizes given in dp.
	 */
	public static float getScaleFactor(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** Same as getScaleFactor. */
	public static float getDensity(Context context) {
		return getScaleFactor(context);
	}

	/** The screen's width and height in pixels. */
	public static int[] getDeviceDimensions(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}

	/** A tablet is a screen whose shorter side is at least 600dp. */
	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isPhone(Context context) {
		return !isTablet(context);
	}

	/**
	 * A random id made on first use and kept in the app's preferences, so it stays the same until
	 * the app's data is cleared. No hardware id is read.
	 */
	public static synchronized String getUniqueDeviceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device_utils", Context.MODE_PRIVATE);
		String id = prefs.getString("uniqueDeviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("uniqueDeviceId", id).apply();
		}
		return id;
	}

	/** The id the user can quote to support: the app's id for this device. */
	public static String getUserId(Context context) {
		return getUniqueDeviceId(context);
	}
}
