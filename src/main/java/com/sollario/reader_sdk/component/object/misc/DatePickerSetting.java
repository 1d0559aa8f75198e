package com.sollario.reader_sdk.component.object.misc;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

/**
 * A day picked in a publication's date picker: the day (dateTimestamp), when it was picked
 * (timestamp) and the edition selected at that moment.
 */
public class DatePickerSetting {

	public Long dateTimestamp;
	public long timestamp;
	public ReaderEdition latestEdition;
}
