package com.sollario.reader_sdk.component.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
	private final Set<ITask> mTasks = ConcurrentHashMap.newKeySet();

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
	 * Runs the task on a background thread and keeps it among the running tasks until it is done.
	 */
	public Future<?> submitTask(ITask task) {
		mTasks.add(task);
		FutureITask future = new FutureITask(task, this::removeTask);
		mExecutor.execute(future);
		return future;
	}

	/** Forgets the task (it is done). */
	public void removeTask(ITask task) {
		mTasks.remove(task);
	}

	/** Whether the task was submitted and is not done yet. */
	public boolean isRunning(ITask task) {
		return mTasks.contains(task);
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
