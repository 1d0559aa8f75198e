package com.sollario.reader_sdk.component.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The reader's threads: a pool of background threads for network, database and parsing work, and
 * the main thread for work that touches views.
 */
public class PSThreadManager {

	private static volatile PSThreadManager sInstance;

	private final AtomicInteger mThreadCount = new AtomicInteger();
	private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "ps-worker-" + mThreadCount.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	});
	private final Handler mUiHandler = new Handler(Looper.getMainLooper());

	public static PSThreadManager getInstance() {
		if (sInstance == null) {
			synchronized (PSThreadManager.class) {
				if (sInstance == null) sInstance = new PSThreadManager();
			}
		}
		return sInstance;
	}

	/**
	 * Runs the task on a background thread.
	 */
	public Future<?> submit(Runnable task) {
		return mExecutor.submit(task);
	}

	/**
	 * Runs the task on the main thread: at once when already there, else posted to it.
	 */
	public void submitOnUiThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			mUiHandler.post(task);
		}
	}
}
