package com.sollario.reader_sdk.component.sharing;

/**
 * The manager that shares the reader's content: it keeps the url mask that shared links to the
 * reader's pages are built on.
 */
public class PSSharingManager {

	private String mUrlMask;

	public String getUrlMask() {
		return mUrlMask;
	}

	public void setUrlMask(String urlMask) {
		mUrlMask = urlMask;
	}
}
