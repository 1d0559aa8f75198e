package com.sollario.reader_sdk.component.misc;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects that can't be put in an Intent or a Bundle to the screen being opened: the object
 * is kept here under a key, and only the key travels (extra "arg_courier_id"). Obtaining an object
 * leaves it here, so a screen recreated from the same extras finds it again.
 */
public class PSCourierManager {

	public static final String ARG_COURIER_ID = "arg_courier_id";

	private final Map<String, Object> mObjects = new ConcurrentHashMap<>();

	public void passObjectViaIntent(Intent intent, Object object, String key) {
		if (object != null) mObjects.put(key, object);
		intent.putExtra(ARG_COURIER_ID, key);
	}

	public void passObjectViaBundle(Bundle bundle, Object object, String key) {
		if (object != null) mObjects.put(key, object);
		bundle.putString(ARG_COURIER_ID, key);
	}

	/** The object whose key the bundle carries, or null. */
	public Object obtainObjectFromBundle(Bundle bundle) {
		String key = bundle != null ? bundle.getString(ARG_COURIER_ID) : null;
		return key != null ? mObjects.get(key) : null;
	}

	/** The object whose key the intent carries, or null. */
	public Object obtainObjectFromIntent(Intent intent) {
		return intent != null ? obtainObjectFromBundle(intent.getExtras()) : null;
	}
}
