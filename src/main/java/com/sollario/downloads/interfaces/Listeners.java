package com.sollario.downloads.interfaces;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;

/**
 * Callbacks of the downloads manager.
 */
public class Listeners {

	/**
	 * Follows one download: queued, then either failed or done with the response as a cache entry.
	 */
	public interface DownloadListener {

		void onAddedToDownloadQueue();

		void onFailure(String url, BaseError error);

		void onSuccess(String url, boolean fromCache, Cache.Entry entry);
	}
}
