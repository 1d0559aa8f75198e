package com.sollario.reader_sdk.component.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's preferences: the user's choices (userPrefs) and the reader's own state
 * (internalPrefs). Both are null until setContext has been called; the reader's init calls it.
 */
public class ReaderPreferences {

	public static SharedPreferences userPrefs;
	public static SharedPreferences internalPrefs;

	public static synchronized void setContext(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		userPrefs = app.getSharedPreferences("reader_user_prefs", Context.MODE_PRIVATE);
		internalPrefs = app.getSharedPreferences("reader_internal_prefs", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getUserPrefs() {
		return userPrefs;
	}

	public static SharedPreferences getInternalPrefs() {
		return internalPrefs;
	}

	/** Stores a user preference; does nothing before setContext. */
	public static void addUserPref(String key, String value) {
		SharedPreferences prefs = userPrefs;
		if (prefs != null) prefs.edit().putString(key, value).apply();
	}
}
