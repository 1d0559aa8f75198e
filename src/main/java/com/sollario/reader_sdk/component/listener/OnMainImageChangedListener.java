package com.sollario.reader_sdk.component.listener;

/** Told when the page browser's main image moves to another page, and in which direction. */
public interface OnMainImageChangedListener {
	void onMainImageChanged(int currentPage, boolean hasMovedToLeftAdjacent);
}
