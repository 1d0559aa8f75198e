package com.sollario.reader_sdk.fragment.reader;

/** A reader showing an edition's pages. */
public interface IReader {

	/** Shows the page with that page number, when the edition has one. */
	void goToPage(int pageNum);
}
