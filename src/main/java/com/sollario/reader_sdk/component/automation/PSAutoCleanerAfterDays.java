package com.sollario.reader_sdk.component.automation;

import android.content.Context;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.PSContentManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto-cleaner that deletes downloaded editions a number of days after their download: the
 * downloaded editions (the given guids, or all) whose download time (a template edition's: its
 * last-modified time) is older than the interval, or
 * all of them when the cleanup is forced. The time of each cleanup is stored
 * (writeCleanUpSettings).
 */
public class PSAutoCleanerAfterDays extends PSAutoCleaner {

	static final String CLEANUP_PREFS = "autoCleanerSettings";
	static final String LAST_CLEANUP = "lastCleanup";

	/** The downloaded editions considered for deletion in the cleanup running now. */
	protected final List<PageCollection> mDeletionTargets = new ArrayList<>();

	public PSAutoCleanerAfterDays(IReaderManager readerManager) {
		super(readerManager);
	}

	/** Stores the time of this cleanup. */
	public void writeCleanUpSettings(Context context) {
		context.getSharedPreferences(CLEANUP_PREFS, Context.MODE_PRIVATE).edit()
				.putLong(LAST_CLEANUP, System.currentTimeMillis()).apply();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void cleanUpDownloadedEditions(List<Object> guidList, Listeners.SimpleResult listener) {
		int interval = getSelectedInterval();
		if (interval <= 0 && !isForceCleanup()) {
			if (listener != null) listener.result(true);
			return;
		}
		if (!(mReaderManager.getContentManager() instanceof PSContentManager)) {
			if (listener != null) listener.result(true);
			return;
		}
		PSContentManager contentManager = (PSContentManager) mReaderManager.getContentManager();
		contentManager.getEditionListFromDb(true, new IContentManager.IContentListListener<List<PageCollection>>() {
			@Override
			public void deliverContent(List<PageCollection> editions) {
				long oldest = System.currentTimeMillis() - interval * 86400000L;
				List<String> deletion = new ArrayList<>();
				synchronized (mDeletionTargets) {
					mDeletionTargets.clear();
					mDeletionTargets.addAll(editions);
					for (PageCollection edition : editions) {
						boolean listed = guidList == null || guidList.contains(edition.getEditionGuid());
						long downloaded = edition instanceof ReaderEdition ? ((ReaderEdition) edition).getDownloadTime()
								: edition.getLastModified();
						if (listed && (isForceCleanup() || downloaded < oldest)) {
							deletion.add(edition.getEditionGuid());
						}
					}
				}
				if (deletion.isEmpty()) {
					if (listener != null) listener.result(true);
					return;
				}
				writeCleanUpSettings(mApplication);
				ContentOptions options = new ContentOptions();
				options.downloaded = true;
				contentManager.deleteEditionsByGuid(deletion, new IContentManager.IContentListListener<List<PageCollection>>() {
					@Override
					public void deliverContent(List<PageCollection> deleted) {
						if (listener != null) listener.result(true);
					}

					@Override
					public void failed(ContentException e) {
						if (listener != null) listener.result(false);
					}
				}, options);
			}

			@Override
			public void failed(ContentException e) {
				if (listener != null) listener.result(false);
			}
		});
	}
}
