package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Told when a reader opened for an edition has loaded, or why it could not.
 */
public interface ReaderLoadListener {

	void loaded();

	void failed(ContentException ex);
}
