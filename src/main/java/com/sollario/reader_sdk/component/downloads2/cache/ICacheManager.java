package com.sollario.reader_sdk.component.downloads2.cache;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The reader's cache of downloaded files, recorded as CachedObjects in the cache database.
 */
public interface ICacheManager {

	/** Told, on the main thread, the cached object a request ended with, or why it failed. */
	interface CacheDaoListener {
		void success(CachedObject cachedObject);

		void failure(String message, ContentException e);
	}
}
