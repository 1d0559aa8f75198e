package com.sollario.reader_sdk.component.downloads2.edition;

import android.app.Application;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.IContentManager;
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
}
