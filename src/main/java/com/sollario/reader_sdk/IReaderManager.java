/*
 * Declares what every manager the reader builds may ask of it. ReaderManager implements it and
 * hands itself as the owner to the managers it creates, so they reach one another through these
 * getters rather than through the concrete class.
 */
package com.sollario.reader_sdk;

import android.content.Context;

import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.cache.PSCacheManager;
import com.sollario.reader_sdk.component.images.PSImageManager;
import com.sollario.reader_sdk.component.misc.PSCourierManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.endpoint.PSEndpointManager;
import com.sollario.reader_sdk.component.parser.PSParserManager;
import com.sollario.reader_sdk.component.security.PSSecurityManager;
import com.sollario.reader_sdk.component.sharing.PSSharingManager;

/**
 * The reader's managers, as the components built on them see the reader.
 */
public interface IReaderManager {

	Context getApplicationContext();

	IActionManager getActionManager();

	/**
	 * In ReaderManager this, and the action, path, endpoint, parser, security and image getters,
	 * return null until init's background work has finished.
	 */
	IContentManager getContentManager();

	IPathManager getPathManager();

	PSEndpointManager getEndpointManager();

	PSParserManager getParserManager();

	PSSecurityManager getSecurityManager();

	IEmbeddingManager getEmbeddingManager();

	/**
	 * ReaderManager creates it on first call, and its default creator returns null, so callers
	 * must allow for null.
	 */
	PSSharingManager getSharingManager();

	PSCourierManager getCourierManager();

	PSImageManager getImageManager();

	/**
	 * ReaderManager creates it from the application on first call.
	 */
	PSCacheManager getCacheManager();

	/** Whether the app shows in its dark (night) mode. */
	boolean isDarkMode();
}
