package com.sollario.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through the system ConnectivityManager.
 */
public class NetworkUtils {

	/**
	 * True when the active network is connected. A null context or a missing service counts as
	 * offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * True when the active network is a connected Wi-Fi network.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Same as isNetworkAvailable. */
	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** Same as isNetworkAvailable. */
	public static boolean hasConnection(Context context) {
		return isNetworkAvailable(context);
	}

	/** Same as isNetworkAvailable. */
	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** Same as isWifiConnected. */
	public static boolean isOnWifi(Context context) {
		return isWifiConnected(context);
	}

	/** Same as isWifiConnected. */
	public static boolean isWifi(Context context) {
		return isWifiConnected(context);
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) return null;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager != null ? manager.getActiveNetworkInfo() : null;
	}
}
