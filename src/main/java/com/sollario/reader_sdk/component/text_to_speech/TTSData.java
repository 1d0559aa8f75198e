package com.sollario.reader_sdk.component.text_to_speech;

/** Text for the reader to read aloud. */
public class TTSData {

	private final String mText;

	public TTSData(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}
}
