package com.sollario.reader_sdk.component.downloads2.edition;

import android.app.Application;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.PSContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.utilities.Listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader's edition downloads: the editions it knows (loaded through the content manager) and
 * the download entry of each edition being downloaded.
 */
public class PSEditionManager extends BaseManager {

	/** Where an edition download stands. */
	public enum PSDownloadState {
		QUEUED,
		DOWNLOADING,
		COMPLETED,
		FAILED
	}

	private static final String TAG = "PSEditionManager";

	protected final IReaderManager mReaderManager;
	protected final List<PageCollection> mEditions = new ArrayList<>();
	protected final Map<String, DownloadEntry> mDownloads = new HashMap<>();
	/** The failure of the last load, or null when it succeeded. */
	protected ContentException mLastError;
	/** The listeners of each edition being downloaded, by edition guid. */
	protected final Map<String, List<IContentManager.IContentProgressListener>> mDownloadListeners = new HashMap<>();

	public PSEditionManager(Application application, IReaderManager readerManager) {
		super(application);
		mReaderManager = readerManager;
	}

	/** Tells the listener whether the last load completed or failed. */
	public static void notifyCompleteFailedListener(PSEditionManager manager, Listeners.CompleteFailedListener listener) {
		if (manager.mLastError == null) listener.complete();
		else listener.failed();
	}

	/** Takes the editions of the list (its other items are skipped) as the ones it knows. */
	public static void handleEditionList(PSEditionManager manager, List<?> editions) {
		synchronized (manager.mEditions) {
			manager.mEditions.clear();
			for (Object edition : editions) {
				if (edition instanceof PageCollection) manager.mEditions.add((PageCollection) edition);
			}
		}
	}

	/** Keeps the edition, in place of a known one with the same guid. */
	public static void handlePageCollection(PSEditionManager manager, PageCollection edition) {
		synchronized (manager.mEditions) {
			for (int i = 0; i < manager.mEditions.size(); i++) {
				String guid = manager.mEditions.get(i).getEditionGuid();
				if (guid != null && guid.equals(edition.getEditionGuid())) {
					manager.mEditions.set(i, edition);
					return;
				}
			}
			manager.mEditions.add(edition);
		}
	}

	/** Loads the edition with that guid; it is kept, and the listener is told it or the failure. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void loadEdition(PSEditionManager manager, String editionGuid, IContentManager.IContentListener listener) {
		IContentManager contentManager = manager.mReaderManager.getContentManager();
		if (contentManager == null || editionGuid == null) {
			manager.mLastError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
			if (listener != null) listener.failed(manager.mLastError);
			return;
		}
		contentManager.getEdition(editionGuid, new IContentManager.IContentListener<PageCollection>() {
			@Override
			public void deliverContent(PageCollection edition) {
				manager.mLastError = null;
				handlePageCollection(manager, edition);
				if (listener != null) listener.deliverContent(edition);
			}

			@Override
			public void failed(ContentException e) {
				manager.mLastError = e;
				if (listener != null) listener.failed(e);
			}
		});
	}

	/** Loads the collection's edition (see loadEdition). */
	@SuppressWarnings("rawtypes")
	public static void loadPageCollection(PSEditionManager manager, PageCollection edition, IContentManager.IContentListener listener) {
		loadEdition(manager, edition != null ? edition.getEditionGuid() : null, listener);
	}

	/** Records the download entry of the edition; a completed one marks the known edition downloaded. */
	public static void handleDownload(PSEditionManager manager, String editionGuid, DownloadEntry entry) {
		synchronized (manager.mDownloads) {
			if (entry == null) manager.mDownloads.remove(editionGuid);
			else manager.mDownloads.put(editionGuid, entry);
		}
		if (entry != null && entry.getState() == PSDownloadState.COMPLETED) {
			synchronized (manager.mEditions) {
				for (PageCollection edition : manager.mEditions) {
					if (editionGuid != null && editionGuid.equals(edition.getEditionGuid())) edition.setIsDownloaded(true);
				}
			}
		}
	}

	/** The download entry of the edition, or null when it is not being downloaded. */
	public DownloadEntry getDownloadEntry(String editionGuid) {
		synchronized (mDownloads) {
			return mDownloads.get(editionGuid);
		}
	}

	/** A copy of the editions it knows. */
	public List<PageCollection> getEditions() {
		synchronized (mEditions) {
			return new ArrayList<>(mEditions);
		}
	}

	/**
	 * Downloads the edition (loads it with its pages and stores it as downloaded); the listener,
	 * with any added while it runs, is told the progress and then the edition or the failure. An
	 * edition already downloading only gets the listener added.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void get(PageCollection edition, IContentManager.IContentProgressListener listener) {
		String guid = edition.getEditionGuid();
		synchronized (mDownloadListeners) {
			if (mDownloadListeners.containsKey(guid)) {
				addDownloadListener(guid, listener);
				return;
			}
			List<IContentManager.IContentProgressListener> listeners = new ArrayList<>();
			if (listener != null) listeners.add(listener);
			mDownloadListeners.put(guid, listeners);
		}
		IContentManager contentManager = mReaderManager.getContentManager();
		for (IContentManager.IContentProgressListener each : listenersOf(guid)) each.progressUpdate(guid, 0, PSDownloadState.DOWNLOADING);
		contentManager.getEdition(guid, new IContentManager.IContentListener<PageCollection>() {
			@Override
			public void deliverContent(PageCollection loaded) {
				List<IContentManager.IContentProgressListener> listeners = finish(guid);
				if (listeners == null) return;
				loaded.setIsDownloaded(true);
				contentManager.updateEdition(loaded, null);
				DownloadEntry entry = new DownloadEntry();
				entry.setEditionGuid(guid);
				entry.setState(PSDownloadState.COMPLETED);
				entry.setTimestamp(System.currentTimeMillis());
				handleDownload(PSEditionManager.this, guid, entry);
				handlePageCollection(PSEditionManager.this, loaded);
				for (IContentManager.IContentProgressListener each : listeners) {
					each.progressUpdate(guid, 100, PSDownloadState.COMPLETED);
					each.deliverContent(loaded);
				}
			}

			@Override
			public void failed(ContentException e) {
				List<IContentManager.IContentProgressListener> listeners = finish(guid);
				if (listeners == null) return;
				for (IContentManager.IContentProgressListener each : listeners) {
					each.progressUpdate(guid, 0, PSDownloadState.FAILED);
					each.failed(e);
				}
			}
		});
	}

	/** Whether the edition is downloading. */
	public boolean isInProgress(PageCollection edition) {
		return edition != null && isInProgress(edition.getEditionGuid());
	}

	/** Whether the edition with that guid is downloading. */
	public boolean isInProgress(String editionGuid) {
		synchronized (mDownloadListeners) {
			return mDownloadListeners.containsKey(editionGuid);
		}
	}

	/** Whether any edition is downloading. */
	public boolean hasDownloadsInProgress() {
		synchronized (mDownloadListeners) {
			return !mDownloadListeners.isEmpty();
		}
	}

	/** Adds a listener to the download of the edition, when it is downloading. */
	public void addDownloadListener(String editionGuid, IContentManager.IContentProgressListener listener) {
		synchronized (mDownloadListeners) {
			List<IContentManager.IContentProgressListener> listeners = mDownloadListeners.get(editionGuid);
			if (listeners != null && listener != null && !listeners.contains(listener)) listeners.add(listener);
		}
	}

	public void removeDownloadListener(String editionGuid, IContentManager.IContentProgressListener listener) {
		synchronized (mDownloadListeners) {
			List<IContentManager.IContentProgressListener> listeners = mDownloadListeners.get(editionGuid);
			if (listeners != null) listeners.remove(listener);
		}
	}

	/** Stops waiting for the edition's download: its result is dropped and its listeners told it failed. */
	public void cancelDownload(PageCollection edition) {
		String guid = edition.getEditionGuid();
		List<IContentManager.IContentProgressListener> listeners = finish(guid);
		if (listeners == null) return;
		ContentException cancelled = new ContentException(ContentException.Reason.EXCEPTION, TAG);
		for (IContentManager.IContentProgressListener each : listeners) {
			each.progressUpdate(guid, 0, PSDownloadState.FAILED);
			each.failed(cancelled);
		}
	}

	/**
	 * Deletes the downloaded edition with that guid; the listener is told the deleted edition (null
	 * when none was stored) or the failure.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void remove(String editionGuid, IContentManager.IContentListener listener) {
		if (!(mReaderManager.getContentManager() instanceof PSContentManager)) {
			if (listener != null) listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		List<String> guids = new ArrayList<>();
		guids.add(editionGuid);
		((PSContentManager) mReaderManager.getContentManager()).deleteEditionsByGuid(guids,
				new IContentManager.IContentListListener<List<PageCollection>>() {
					@Override
					public void deliverContent(List<PageCollection> deleted) {
						handleDownload(PSEditionManager.this, editionGuid, null);
						if (listener != null) listener.deliverContent(deleted.isEmpty() ? null : deleted.get(0));
					}

					@Override
					public void failed(ContentException e) {
						if (listener != null) listener.failed(e);
					}
				}, null);
	}

	private List<IContentManager.IContentProgressListener> listenersOf(String guid) {
		synchronized (mDownloadListeners) {
			List<IContentManager.IContentProgressListener> listeners = mDownloadListeners.get(guid);
			return listeners != null ? new ArrayList<>(listeners) : new ArrayList<>();
		}
	}

	/** Ends the edition's download; its listeners, or null when it was not downloading. */
	private List<IContentManager.IContentProgressListener> finish(String guid) {
		synchronized (mDownloadListeners) {
			return mDownloadListeners.remove(guid);
		}
	}
}
