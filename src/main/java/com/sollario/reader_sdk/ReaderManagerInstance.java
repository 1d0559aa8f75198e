package com.sollario.reader_sdk;

/**
 * Holds the app's one ReaderManager.
 */
public class ReaderManagerInstance {

	private static volatile ReaderManager sInstance;

	/**
	 * The current reader manager, or null before init. It is set as soon as init is called, before
	 * its initialisation completes (see ReaderManager.isInitialized).
	 */
	public static ReaderManager getInstance() {
		return sInstance;
	}

	/**
	 * Makes the manager the current one and starts its initialisation; the listener gets the
	 * verdict on the main thread.
	 */
	public static void init(ReaderManager manager, String apiKey, ReaderManager.StartupListener listener) {
		sInstance = manager;
		ReaderManager.runStartup(manager, apiKey, listener);
	}

	/**
	 * Passes a startup verdict on to a listener, if there is one.
	 */
	public static void forwardStartupVerdict(ReaderManager.StartupListener listener, boolean success) {
		if (listener != null) listener.startupVerdict(success);
	}
}
