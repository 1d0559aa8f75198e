package com.sollario.reader_sdk.component.tracking;

import android.app.Application;
import android.util.Log;

import com.sollario.configlib.model.TrackingSystemConfigs;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;

/**
 * The reader's tracking: set up with the app's data and the tracking systems the config names.
 * This base has no tracking system of its own, so it sends no event; subclasses hand events to
 * theirs.
 */
public class PSTrackingManager {

	private static final String TAG = "PSTrackingManager";

	protected final Application mApplication;
	protected final IReaderManager mReaderManager;
	protected HashMap<String, Object> mData;
	protected TrackingSystemConfigs mConfigs;
	/** The edition and the page the reader shows. */
	protected PageCollection mCurrentEdition;
	protected BaseReaderPage mCurrentPage;

	public PSTrackingManager(IReaderManager readerManager) {
		mReaderManager = readerManager;
		mApplication = readerManager != null && readerManager.getApplicationContext() instanceof Application
				? (Application) readerManager.getApplicationContext() : null;
	}

	/** Keeps the app's data and the tracking systems' configs; true when set up. */
	public boolean setup(HashMap<String, Object> data, TrackingSystemConfigs configs) {
		mData = data;
		mConfigs = configs;
		return true;
	}

	/** Starts tracking; true when it could start (once set up). */
	public boolean enableTracking() {
		return mConfigs != null;
	}

	/** Sends the event to the tracking systems; true when it was sent (never, in this base). */
	public boolean trackEvent(String eventName, HashMap<String, Object> params) {
		if (PSUtils.isDebug()) Log.d(TAG, "no tracking system for " + eventName + " " + params);
		return false;
	}
}
