package com.sollario.reader_sdk.component.automation;

import android.app.Application;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions;

import java.util.List;

/**
 * Deletes downloaded editions once they are older than the selected interval (days; -1 or 0: never,
 * stored in the reader's internal preferences). A forced cleanup deletes them whatever their age.
 */
public abstract class PSAutoCleaner extends PSEditionManager {

	public static final String TAG = "PSAutoCleaner";

	private volatile boolean mForceCleanup;

	public PSAutoCleaner(IReaderManager readerManager) {
		super((Application) readerManager.getApplicationContext(), readerManager);
	}

	/** The days downloaded editions are kept (-1: until deleted by hand). */
	public int getSelectedInterval() {
		if (ReaderPreferences.getInternalPrefs() == null) ReaderPreferences.setContext(mApplication);
		return Fragment_Setting_ForceDeleteEditions.getSelectedInterval(ReaderPreferences.getInternalPrefs());
	}

	public void setSelectedInterval(int days) {
		if (ReaderPreferences.getInternalPrefs() == null) ReaderPreferences.setContext(mApplication);
		ReaderPreferences.getInternalPrefs().edit()
				.putInt(Fragment_Setting_ForceDeleteEditions.AUTO_CLEAN_INTERVAL, days).apply();
	}

	public boolean isForceCleanup() {
		return mForceCleanup;
	}

	public void setForceCleanup(boolean forceCleanup) {
		mForceCleanup = forceCleanup;
	}

	/**
	 * Sets the interval (-1 when cleanup is off) and whether the next cleanup is forced, then cleans
	 * up; the listener (if any) is told when done.
	 */
	public void setPurgeTimeInDays(boolean enabled, int days, boolean force, Listeners.SimpleResult listener) {
		setSelectedInterval(enabled ? days : -1);
		setForceCleanup(force);
		cleanUpDownloadedEditions(null, listener);
	}

	/** Deletes the downloaded editions due for deletion (of guidList, when given); the listener is told true when done. */
	public abstract void cleanUpDownloadedEditions(List<Object> guidList, Listeners.SimpleResult listener);
}
