package com.sollario.reader_sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sollario.downloads.DownloadsManager;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.action.PSActionManager;
import com.sollario.reader_sdk.component.config.PSConfigManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.content.PSContentManager;
import com.sollario.reader_sdk.component.content.PSPathManager;
import com.sollario.reader_sdk.component.endpoint.PSEndpointManager;
import com.sollario.reader_sdk.component.images.PSImageManager;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.misc.PSClassManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.PSParserManager;
import com.sollario.reader_sdk.component.preferences.PSPreferenceManager;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.security.PSSecurityManager;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.styling.PSStylingManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reader: owns its managers (actions, content, config, classes, downloads, images, paths,
 * preferences, endpoints, parsers, security, styling).
 * init builds them on a background thread and reports on the main thread; subclasses swap in
 * their own managers through the create methods.
 */
public class ReaderManager implements IReaderManager {

	private static final String TAG = "ReaderManager";
	private static final ExecutorService INIT_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "reader-init");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Told whether the reader's initialisation succeeded.
	 */
	public interface InitListener {
		void onInitComplete(boolean success);
	}

	/**
	 * Told the verdict of the reader's startup.
	 */
	public interface StartupListener {
		void startupVerdict(boolean success);
	}

	protected final Application mApplication;
	protected String mApiKey;
	private volatile boolean mInitialized;

	protected IActionManager mActionManager;
	protected IContentManager mContentManager;
	protected IPathManager mPathManager;
	protected PSEndpointManager mEndpointManager;
	protected PSParserManager mParserManager;
	protected PSSecurityManager mSecurityManager;
	protected final PSConfigManager mConfigManager = new PSConfigManager();
	protected IStylingManager mStylingManager;
	protected final IClassManager mClassManager = new PSClassManager();
	protected PSImageManager mImageManager;
	protected final DownloadsManager mDownloadsManager = new DownloadsManager();
	protected final PSPreferenceManager mPreferenceManager = new PSPreferenceManager();

	public ReaderManager(Application application) {
		mApplication = application;
	}

	/**
	 * Logs an error of the reader with its source and cause.
	 */
	public static void reportError(ContentException e) {
		if (e == null) return;
		Throwable cause = e.getInternalException() != null ? e.getInternalException() : e.getCause();
		Log.e(TAG, e.getError() + " in " + e.getSource(), cause);
	}

	/**
	 * Starts the manager's initialisation with the given API key. Without a manager the listener
	 * is told false at once.
	 */
	public static void runStartup(ReaderManager manager, String apiKey, StartupListener listener) {
		if (manager == null) {
			if (listener != null) listener.startupVerdict(false);
			return;
		}
		manager.init(apiKey, success -> {
			if (listener != null) listener.startupVerdict(success);
		});
	}

	/**
	 * Builds the managers on a background thread; the listener is told the result on the main
	 * thread.
	 */
	public void init(String apiKey, InitListener listener) {
		INIT_EXECUTOR.execute(new DeferredTaskRunnable(mApplication, listener, this, this, apiKey));
	}

	/**
	 * The initialisation itself: manager builds its managers, each made for owner (the reader they
	 * belong to; init passes the same manager as both). A failure is reported and told to the
	 * listener as false.
	 */
	public static void performInit(Application application, InitListener listener, ReaderManager manager,
			ReaderManager owner, String apiKey) {
		boolean success;
		try {
			manager.mApiKey = apiKey;
			ReaderPreferences.setContext(application);
			manager.mActionManager = manager.createActionManager(owner);
			manager.mPathManager = manager.createPathManager(application);
			manager.mEndpointManager = manager.createEndpointManager(owner);
			manager.mParserManager = manager.createParserManager();
			manager.mSecurityManager = manager.createSecurityManager(owner);
			manager.mContentManager = manager.createContentManager(application, owner);
			manager.mStylingManager = new PSStylingManager(application, manager.mConfigManager);
			manager.mImageManager = new PSImageManager(application);
			manager.mInitialized = true;
			success = true;
		} catch (Throwable t) {
			reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
			success = false;
		}
		if (listener != null) {
			boolean result = success;
			new Handler(Looper.getMainLooper()).post(() -> listener.onInitComplete(result));
		}
	}

	protected IActionManager createActionManager(IReaderManager owner) {
		return new PSActionManager(owner);
	}

	protected IPathManager createPathManager(Application application) {
		return new PSPathManager(application);
	}

	protected PSEndpointManager createEndpointManager(IReaderManager owner) {
		return new PSEndpointManager(owner);
	}

	protected PSParserManager createParserManager() {
		return new PSParserManager();
	}

	protected PSSecurityManager createSecurityManager(IReaderManager owner) {
		return new PSSecurityManager(owner);
	}

	protected IContentManager createContentManager(Application application, IReaderManager owner) {
		return new PSContentManager(application, owner);
	}

	public boolean isInitialized() {
		return mInitialized;
	}

	public PSConfigManager getConfigManager() {
		return mConfigManager;
	}

	public PSImageManager getImageManager() {
		return mImageManager;
	}

	public IClassManager getClassManager() {
		return mClassManager;
	}

	public DownloadsManager getDownloadsManager() {
		return mDownloadsManager;
	}

	public PSPreferenceManager getPreferenceManager() {
		return mPreferenceManager;
	}

	public IStylingManager getStylingManager() {
		return mStylingManager;
	}

	/** Whether editions may be downloaded on Wi-Fi only (a reader preference, off by default). */
	public boolean isDownloadOnWifiOnly() {
		return ReaderPreferences.internalPrefs != null
				&& ReaderPreferences.internalPrefs.getBoolean("downloadOnWifiOnly", false);
	}

	public void setDownloadOnWifiOnly(boolean wifiOnly) {
		if (ReaderPreferences.internalPrefs == null) ReaderPreferences.setContext(mApplication);
		ReaderPreferences.internalPrefs.edit().putBoolean("downloadOnWifiOnly", wifiOnly).apply();
	}

	public String getApiKey() {
		return mApiKey;
	}

	@Override
	public Context getApplicationContext() {
		return mApplication;
	}

	@Override
	public IActionManager getActionManager() {
		return mActionManager;
	}

	@Override
	public IContentManager getContentManager() {
		return mContentManager;
	}

	@Override
	public IPathManager getPathManager() {
		return mPathManager;
	}

	@Override
	public PSEndpointManager getEndpointManager() {
		return mEndpointManager;
	}

	@Override
	public PSParserManager getParserManager() {
		return mParserManager;
	}

	@Override
	public PSSecurityManager getSecurityManager() {
		return mSecurityManager;
	}
}
