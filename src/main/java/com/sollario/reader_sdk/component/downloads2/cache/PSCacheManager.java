package com.sollario.reader_sdk.component.downloads2.cache;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sollario.reader_sdk.DispatchRunnable;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.db.CacheDatabase;

/**
 * Keeps the cache database's records of cached files. Its database work runs on the calling
 * thread (a worker), and listeners are told on the main thread.
 */
public class PSCacheManager extends BaseManager implements ICacheManager {

	private static final String TAG = "PSCacheManager";

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private static final java.util.concurrent.ExecutorService WORKERS = java.util.concurrent.Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "reader-cache");
		thread.setDaemon(true);
		return thread;
	});

	public PSCacheManager(Application application) {
		super(application);
	}

	/** The name a file downloaded from url is cached under: the SHA-1 hex of the url. */
	public String getHashedName(String url) {
		return com.sollario.utilities.MiscUtils.sha1Hex(url.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/**
	 * Finds the record of the file downloaded from url (on a worker) and tells the listener, on the
	 * main thread: the cached object, null when nothing was cached from url, or the failure.
	 */
	public void getCachedObjectByUrl(String url, CacheDaoListener listener) {
		WORKERS.execute(() -> {
			try {
				CachedObject found = CacheDatabase.initDb(mApplication).cacheDao().getCachedObjectByUrl(url);
				mMainHandler.post(() -> listener.success(found));
			} catch (RuntimeException e) {
				ContentException error = new ContentException(ContentException.Reason.CACHE_ERROR, TAG, e);
				mMainHandler.post(() -> listener.failure(e.getMessage(), error));
			}
		});
	}

	/** The bytes of the cached object's file, or null when the file is not on disk. */
	public byte[] getCachedBytesFromDisk(CachedObject cachedObject) {
		if (cachedObject == null || cachedObject.getDirPath() == null || cachedObject.getFilename() == null) return null;
		java.io.File file = new java.io.File(cachedObject.getDirPath(), cachedObject.getFilename());
		try {
			return file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : null;
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/** Writes the cached object's record, over the stored one with the same key. */
	public static void saveCachedObject(PSCacheManager manager, CachedObject cachedObject) {
		CacheDatabase.initDb(manager.mApplication).cacheDao().upsert(cachedObject);
	}

	/**
	 * Records that the cached object's file now lies in dirPath under filename (a null leaves that
	 * part as it is) and tells the listener the updated object, or the failure.
	 */
	public static void updateCachedObject(PSCacheManager manager, CachedObject cachedObject, String dirPath,
			String filename, CacheDaoListener listener) {
		try {
			if (dirPath != null) cachedObject.setDirPath(dirPath);
			if (filename != null) cachedObject.setFilename(filename);
			new DispatchRunnable(4, manager, cachedObject).run();
		} catch (RuntimeException e) {
			ContentException error = new ContentException(ContentException.Reason.CACHE_ERROR, TAG, e);
			if (listener != null) manager.mMainHandler.post(() -> listener.failure(e.getMessage(), error));
			return;
		}
		if (listener != null) manager.mMainHandler.post(() -> listener.success(cachedObject));
	}
}
