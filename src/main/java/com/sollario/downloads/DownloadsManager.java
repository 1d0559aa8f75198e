/*
 * Each download posts onAddedToDownloadQueue at once and then runs on one of two worker threads.
 * The stored copy lives under cache/downloads and is named by MiscUtils.sha1Hex of the url's UTF-8
 * bytes, so a given url always maps to the same file. fetch writes a fresh body through a
 * temporary file and returns the headers read from the connection. readStored returns only the
 * body and the file's modification time, with no ETag or headers.
 */
package com.sollario.downloads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL into the app's cache directory and hands the body over as a cache entry.
 * With the cache strategy "prefer_cache" or "cache_only" a stored copy is used first ("cache_only"
 * never goes to the network); otherwise the network is asked first and a stored copy is used only
 * when it fails. Callbacks arrive on the main thread.
 */
public class DownloadsManager {

	private static final String TAG = "DownloadsManager";
	private static final int DEFAULT_TIMEOUT = 10000;

	/**
	 * With two threads, at most two downloads run at once and later ones wait in the queue. The
	 * threads are daemons, so they do not keep the process alive.
	 */
	private final ExecutorService mWorkers = Executors.newFixedThreadPool(2, runnable -> {
		Thread thread = new Thread(runnable, "downloads");
		thread.setDaemon(true);
		return thread;
	});

	public void download(Context context, String url, ContentOptions options, Listeners.DownloadListener listener) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		// This is posted from the calling thread before the work is queued, so it reaches the
		// listener ahead of any success or failure the worker posts later.
		mainHandler.post(listener::onAddedToDownloadQueue);
		File file = new File(new File(context.getCacheDir(), "downloads"),
				MiscUtils.sha1Hex(url.getBytes(StandardCharsets.UTF_8)));
		// A null options object or a null strategy takes the network-first path below.
		String strategy = options != null ? options.cacheStrategy : null;
		mWorkers.execute(() -> {
			if ("prefer_cache".equals(strategy) || "cache_only".equals(strategy)) {
				Cache.Entry cached = readStored(file);
				if (cached != null) {
					mainHandler.post(() -> listener.onSuccess(url, true, cached));
					return;
				}
				if ("cache_only".equals(strategy)) {
					mainHandler.post(() -> listener.onFailure(url, ContentException.Reason.CACHE_ERROR));
					return;
				}
			}
			try {
				Cache.Entry entry = fetch(url, options, file);
				mainHandler.post(() -> listener.onSuccess(url, false, entry));
			} catch (ContentException e) {
				// After any network failure, a copy stored by an earlier download still counts as
				// success and is flagged as coming from the cache.
				Cache.Entry cached = readStored(file);
				if (cached != null) {
					mainHandler.post(() -> listener.onSuccess(url, true, cached));
				} else {
					mainHandler.post(() -> listener.onFailure(url, e.getError()));
				}
			}
		});
	}

	private static Cache.Entry fetch(String url, ContentOptions options, File file) throws ContentException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// A timeout of 0 or less means the default. For example, a timeout of 0 gives 10000 ms
			// for both connecting and reading.
			int timeout = options != null && options.timeout > 0 ? options.timeout : DEFAULT_TIMEOUT;
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			int code = connection.getResponseCode();
			// Only 200 is accepted. Any other code, such as 204 or 304, is reported as a
			// connection error.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG,
						new IOException("HTTP " + code + " for " + url));
			}
			byte[] data;
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
				data = out.toByteArray();
			}
			// The body is written to a temporary file in the same directory and then renamed, so a
			// reader never sees a half-written copy. After a successful rename, the delete in the
			// finally block finds nothing to remove. After a failed write or rename, it removes
			// the leftover temporary file.
			file.getParentFile().mkdirs();
			File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			try {
				try (FileOutputStream out = new FileOutputStream(tmp)) {
					out.write(data);
				}
				if (!tmp.renameTo(file)) {
					throw new IOException("Cannot store " + file);
				}
			} finally {
				tmp.delete();
			}
			Cache.Entry entry = new Cache.Entry();
			entry.data = data;
			entry.etag = connection.getHeaderField("ETag");
			entry.serverDate = connection.getDate();
			entry.lastModified = connection.getLastModified();
			Map<String, String> headers = new HashMap<>();
			// Keeps the first value of each named header. The status line, whose key is null, is
			// skipped.
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null && !header.getValue().isEmpty()) {
					headers.put(header.getKey(), header.getValue().get(0));
				}
			}
			entry.responseHeaders = headers;
			return entry;
		} catch (MalformedURLException | IllegalArgumentException e) {
			// A bad url is reported as INVALID_URL rather than as a connection error.
			throw new ContentException(ContentException.Reason.INVALID_URL, TAG, e);
		} catch (IOException e) {
			throw new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG, e);
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private static Cache.Entry readStored(File file) {
		// A missing or unreadable file gives null, which download treats as having no stored copy.
		if (!file.isFile()) return null;
		try {
			Cache.Entry entry = new Cache.Entry();
			entry.data = Files.readAllBytes(file.toPath());
			entry.lastModified = file.lastModified();
			return entry;
		} catch (IOException e) {
			return null;
		}
	}
}
