package com.sollario.reader_sdk.component.preferences;

import com.sollario.reader_sdk.component.object.misc.DatePickerSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-publication choices kept while the app runs: the day last picked in each publication's
 * date picker. How long a choice stays valid is up to the caller (it has the time it was picked).
 */
public class PSPreferenceManager {

	private final Map<String, DatePickerSetting> mDatePickerValues = new HashMap<>();
	private String mLastViewedEdition;

	/** The stored choice for the publication, or null when there is none. */
	public synchronized DatePickerSetting getDatePickerValue(String publicationId) {
		return mDatePickerValues.get(publicationId);
	}

	/** Stores the choice for the publication; null clears it. */
	public synchronized void setDatePickerValue(String publicationId, DatePickerSetting setting) {
		if (setting == null) {
			mDatePickerValues.remove(publicationId);
		} else {
			mDatePickerValues.put(publicationId, setting);
		}
	}

	/** The guid of the edition last opened in the reader, or null. */
	public synchronized String getLastViewedEdition() {
		return mLastViewedEdition;
	}

	public synchronized void setLastViewedEdition(String editionGuid) {
		mLastViewedEdition = editionGuid;
	}
}
