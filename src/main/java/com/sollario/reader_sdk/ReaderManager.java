package com.sollario.reader_sdk;

import androidx.fragment.app.FragmentTransaction;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.sollario.downloads.DownloadsManager;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.action.PSActionManager;
import com.sollario.reader_sdk.component.automation.PSAutoCleaner;
import com.sollario.reader_sdk.component.automation.PSAutoCleanerAfterDays;
import com.sollario.reader_sdk.component.bookmarks.PSBookmarkManager;
import com.sollario.reader_sdk.component.config.PSConfigManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.content.PSContentManager;
import com.sollario.reader_sdk.component.content.PSPathManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.downloads2.cache.PSCacheManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.embedding.PSEmbeddingManager;
import com.sollario.reader_sdk.component.endpoint.PSEndpointManager;
import com.sollario.reader_sdk.component.images.PSImageManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.misc.PSClassManager;
import com.sollario.reader_sdk.component.misc.PSCourierManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.parser.PSParserManager;
import com.sollario.reader_sdk.component.preferences.PSPreferenceManager;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.security.PSSecurityManager;
import com.sollario.reader_sdk.component.sharing.PSSharingManager;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.styling.PSStylingManager;
import com.sollario.reader_sdk.component.tracking.PSTrackingManager;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.fragment.reader.PSReader;
import com.sollario.reader_sdk.util.Consts;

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
	protected final PSCourierManager mCourierManager = new PSCourierManager();
	protected PSAutoCleaner mAutoCleaner;
	protected PSBookmarkManager mBookmarkManager;
	protected IEmbeddingManager mEmbeddingManager = new PSEmbeddingManager();
	/** The reader on screen, if any, and the listener of the reader being opened. */
	protected PSCacheManager mCacheManager;
	protected PSTrackingManager mTrackingManager;
	protected PSSharingManager mSharingManager;
	private IReader mReader;
	private ReaderLoadListener mReaderLoadListener;
	private final java.util.Map<String, String> mPubNames = new java.util.concurrent.ConcurrentHashMap<>();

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
			manager.mAutoCleaner = manager.createAutoCleaner(owner);
			manager.mBookmarkManager = manager.createBookmarkManager(owner);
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

	/** Switches the app to the theme's night mode, then tells the result. */
	public static void applyThemeMode(Consts.ThemeMode mode, Listeners.SimpleResult result) {
		AppCompatDelegate.setDefaultNightMode(mode.nightMode);
		if (result != null) result.result(true);
	}

	/** Tells the result whether the manager's initialisation has completed. */
	public static void deliverResult(ReaderManager manager, Listeners.SimpleResult result) {
		result.result(manager.isInitialized());
	}

	/**
	 * Opens the reader for the edition with that guid; the reader loads the edition. See
	 * loadReader(Context, PageCollection, ContentOptions, ReaderLoadListener).
	 */
	public void loadReader(Context context, String editionGuid, ContentOptions options, ReaderLoadListener listener) {
		PageCollection edition = new PageCollection();
		edition.setEditionGuid(editionGuid);
		loadReader(context, edition, options, listener);
	}

	/**
	 * Opens the reader for the edition: options.activityClass (else ReaderContainerActivity)
	 * hosting options.fragmentClass (else PSReader), in the options' layout, at options.pageNum.
	 * The edition travels through the courier; a reader given an edition without pages loads
	 * them. The listener is told when the reader has its pages, or why it has none.
	 */
	public void loadReader(Context context, PageCollection edition, ContentOptions options, ReaderLoadListener listener) {
		ContentOptions readerOptions = options != null ? options : new ContentOptions();
		if (context == null || edition == null) {
			if (listener != null) listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		Class<?> activityClass = readerOptions.activityClass != null ? readerOptions.activityClass : ReaderContainerActivity.class;
		Class<?> fragmentClass = readerOptions.fragmentClass != null ? readerOptions.fragmentClass : PSReader.class;
		Intent intent = new Intent(context, activityClass);
		mCourierManager.passObjectViaIntent(intent, edition, "arg_edition" + edition.getEditionGuid());
		intent.putExtra(ReaderContainerActivity.ARG_EDITION_GUID, edition.getEditionGuid());
		intent.putExtra(ReaderContainerActivity.ARG_FRAGMENT_CLASS, fragmentClass.getName());
		intent.putExtra(ReaderContainerActivity.ARG_PAGE_TYPE, readerOptions.pageType);
		intent.putExtra(ReaderContainerActivity.ARG_PAGE_NUM, readerOptions.pageNum);
		intent.putExtra(ReaderContainerActivity.ARG_LAYOUT_ID, readerOptions.layoutId);
		intent.putExtra(ReaderContainerActivity.ARG_FROM_READER, readerOptions.wasLoadedFromReader);
		if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mReaderLoadListener = listener;
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			mReaderLoadListener = null;
			ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
			reportError(error);
			if (listener != null) listener.failed(error);
		}
	}

	/** Tells the listener of the reader being opened (once) that it has its pages, or why not. */
	public void onReaderLoaded(ContentException error) {
		ReaderLoadListener listener = mReaderLoadListener;
		mReaderLoadListener = null;
		if (listener == null) return;
		if (error == null) listener.loaded();
		else listener.failed(error);
	}

	/** Remembers the name of the publication with that guid. */
	public void mapPubGuidToPubName(String pubGuid, String pubName) {
		if (pubGuid != null && pubName != null) mPubNames.put(pubGuid, pubName);
	}

	/** The remembered name of the publication with that guid, or null. */
	public String getPubName(String pubGuid) {
		return pubGuid != null ? mPubNames.get(pubGuid) : null;
	}

	/** Whether the app shows in its dark (night) mode. */
	public boolean isDarkMode() {
		return mApplication != null && (mApplication.getResources().getConfiguration().uiMode
				& android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
	}

	/** The reader on screen, or null. */
	public IReader getReader() {
		return mReader;
	}

	public void setReader(IReader reader) {
		mReader = reader;
	}

	/** Clears the reader on screen when it is that one. */
	public void clearReader(IReader reader) {
		if (mReader == reader) mReader = null;
	}

	/** The activity showing the reader on screen, or null. */
	public Context getActivity() {
		return mReader instanceof androidx.fragment.app.Fragment ? ((androidx.fragment.app.Fragment) mReader).getActivity() : null;
	}

	public PSCacheManager getCacheManager() {
		if (mCacheManager == null) mCacheManager = new PSCacheManager(mApplication);
		return mCacheManager;
	}

	protected PSTrackingManager createTrackingManager(IReaderManager owner) {
		return new PSTrackingManager(owner);
	}

	public PSTrackingManager getTrackingManager() {
		if (mTrackingManager == null) mTrackingManager = createTrackingManager(this);
		return mTrackingManager;
	}

	public PSCourierManager getCourierManager() {
		return mCourierManager;
	}

	/**
	 * Makes the manager that shares the reader's content. The reader itself shares nothing (null);
	 * an app that shares returns its own manager.
	 */
	protected PSSharingManager createSharingManager(IReaderManager owner) {
		return null;
	}

	/** The manager that shares the reader's content (made on first use), or null. */
	@Override
	public PSSharingManager getSharingManager() {
		if (mSharingManager == null) mSharingManager = createSharingManager(this);
		return mSharingManager;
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

	protected PSAutoCleaner createAutoCleaner(IReaderManager owner) {
		return new PSAutoCleanerAfterDays(owner);
	}

	protected PSBookmarkManager createBookmarkManager(IReaderManager owner) {
		return new PSBookmarkManager(owner);
	}

	public PSBookmarkManager getBookmarkManager() {
		return mBookmarkManager;
	}

	/** The edition downloads: the auto-cleaner is the reader's edition manager. */
	public PSEditionManager getEditionManager() {
		return mAutoCleaner;
	}

	/** Deletes downloaded editions after the chosen number of days. */
	public PSAutoCleaner getAutoCleaner() {
		return mAutoCleaner;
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

	/** The transition a newly shown newsstand fragment runs: a fade. */
	public int getTransitionType() {
		return FragmentTransaction.TRANSIT_FRAGMENT_FADE;
	}

	public String getApiKey() {
		return mApiKey;
	}

	@Override
	public Context getApplicationContext() {
		return mApplication;
	}

	/**
	 * The page asked to open its embedded element at that index, in the article with that id: the
	 * screens are told through the actions (OPEN_CUSTOM_VIEW "embed", the index as VALUE and the
	 * article id as CONTENT).
	 */
	public void notifyOpenEmbeddedElement(int embedIndex, String articleId) {
		Action action = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG);
		action.addParam(Action.ActionParam.CUSTOM_VIEW, "embed");
		action.addParam(Action.ActionParam.VALUE, embedIndex);
		action.addParam(Action.ActionParam.CONTENT, articleId);
		if (getActionManager() != null) getActionManager().notify(action);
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

	@Override
	public IEmbeddingManager getEmbeddingManager() {
		return mEmbeddingManager;
	}
}
