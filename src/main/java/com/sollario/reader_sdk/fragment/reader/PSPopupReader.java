package com.sollario.reader_sdk.fragment.reader;

/**
 * The reader of popup pages (pageType "popup"): the edition's popup pages, one at a time, opened
 * at the page asked for.
 */
public class PSPopupReader extends PSReader {

	@Override
	protected String getDefaultPageType() {
		return "popup";
	}
}
