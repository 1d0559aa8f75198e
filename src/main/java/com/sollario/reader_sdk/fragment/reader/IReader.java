package com.sollario.reader_sdk.fragment.reader;

/** A reader showing an edition's pages. */
public interface IReader {

	/** Shows the page with that page number, when the edition has one. */
	void goToPage(int pageNum);

	/** Whether pages are fitted to the width, or null when this reader does not say. */
	default Boolean isFitToWidth() {
		return null;
	}

	/** Whether two pages are shown side by side, or null when this reader does not say. */
	default Boolean isDualPageSpread() {
		return null;
	}
}
