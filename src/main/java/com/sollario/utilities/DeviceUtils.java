package com.sollario.utilities;

import android.content.Context;

/**
 * Screen metrics of the device.
 */
public class DeviceUtils {

	/**
	 * The display density (1.0 at mdpi, 2.0 at xhdpi), used to scale config sizes given in dp.
	 */
	public static float getScaleFactor(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
