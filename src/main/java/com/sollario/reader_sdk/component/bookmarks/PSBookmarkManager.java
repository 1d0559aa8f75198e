package com.sollario.reader_sdk.component.bookmarks;

import com.sollario.reader_sdk.IReaderManager;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

import java.util.ArrayList;
import java.util.List;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

/** The reader's bookmarks: marks pages bookmarked in the content database and sends the bookmark actions. */
public class PSBookmarkManager {

	private static final String TAG = "PSBookmarkManager";

	protected final IReaderManager mReaderManager;

	public PSBookmarkManager(IReaderManager readerManager) {
		mReaderManager = readerManager;
	}

	/**
	 * The action that bookmarks the page of the edition (isBookmarking) or removes its bookmark;
	 * actionName, when given, names it instead of ADD_BOOKMARK/REMOVE_BOOKMARK. It carries the
	 * edition, the page and their guids.
	 */
	public Action buildBookmarkAction(PageCollection collection, BaseReaderPage page, boolean isBookmarking,
			Action.ActionName actionName) {
		Action.ActionName name = actionName != null ? actionName
				: isBookmarking ? Action.ActionName.ADD_BOOKMARK : Action.ActionName.REMOVE_BOOKMARK;
		Action action = new Action(name, TAG);
		action.addParam(Action.ActionParam.FLAG, isBookmarking);
		if (collection != null) {
			action.addParam(Action.ActionParam.EDITION, collection);
			action.addParam(Action.ActionParam.EDITION_GUID, collection.getEditionGuid());
		}
		if (page != null) {
			action.addParam(Action.ActionParam.PAGE, page);
			action.addParam(Action.ActionParam.PAGE_GUID, page.getId());
		}
		return action;
	}

	/** Bookmarks the page (see setBookmarked). */
	@SuppressWarnings("rawtypes")
	public void addBookmark(BaseReaderPage page, PageCollection collection, boolean notify, IContentManager.IContentListener listener) {
		setBookmarked(page, collection, true, notify, listener);
	}

	/** Removes the page's bookmark (see setBookmarked). */
	@SuppressWarnings("rawtypes")
	public void removeBookmark(BaseReaderPage page, PageCollection collection, boolean notify, IContentManager.IContentListener listener) {
		setBookmarked(page, collection, false, notify, listener);
	}

	/**
	 * Removes the bookmark of each page, sending a bookmark action for each when notify is set;
	 * the listener (if any) is told the pages once all are stored, or the first failure.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void removeBookmarks(List<BaseReaderPage> pages, PageCollection collection, boolean notify,
			IContentManager.IContentListListener listener) {
		if (pages.isEmpty()) {
			if (listener != null) PSThreadManager.getInstance().submitOnUiThread(() -> listener.deliverContent(pages));
			return;
		}
		int[] left = {pages.size()};
		boolean[] failed = {false};
		for (BaseReaderPage page : pages) {
			removeBookmark(page, collection, notify, new IContentManager.IContentListener() {
				@Override
				public void deliverContent(Object content) {
					if (--left[0] == 0 && !failed[0] && listener != null) listener.deliverContent(pages);
				}

				@Override
				public void failed(ContentException e) {
					if (!failed[0] && listener != null) listener.failed(e);
					failed[0] = true;
				}
			});
		}
	}

	/**
	 * Stores the page (a reader or template page) as bookmarked or not; then, when notify is set,
	 * sends the bookmark action through the reader's actions. The listener (if any) is told the page
	 * or the failure on the main thread.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void setBookmarked(BaseReaderPage page, PageCollection collection, boolean bookmarked, boolean notify,
			IContentManager.IContentListener listener) {
		if (page == null) {
			if (listener != null) listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		PSThreadManager threads = PSThreadManager.getInstance();
		threads.submit(() -> {
			try {
				page.setIsBookmarked(bookmarked);
				if (page instanceof TemplatePage) {
					ContentDatabase.getInstance().getTemplatePageDao().upsert((TemplatePage) page);
				} else if (page instanceof ReaderPage) {
					ContentDatabase.getInstance().getReaderPageDao().upsert((ReaderPage) page);
				}
				threads.submitOnUiThread(() -> {
					if (notify && mReaderManager != null && mReaderManager.getActionManager() != null) {
						mReaderManager.getActionManager().notify(buildBookmarkAction(collection, page, bookmarked, null));
					}
					if (listener != null) listener.deliverContent(page);
				});
			} catch (RuntimeException e) {
				ContentException error = new ContentException(ContentException.Reason.CACHE_ERROR, TAG, e);
				threads.submitOnUiThread(() -> {
					if (listener != null) listener.failed(error);
				});
			}
		});
	}

	/** Tells the listener, on the main thread, every bookmarked page (reader and template pages). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void getAllBookmarks(IContentManager.IContentListListener listener) {
		PSThreadManager threads = PSThreadManager.getInstance();
		threads.submit(() -> {
			try {
				List<BaseReaderPage> pages = new ArrayList<>();
				pages.addAll(ContentDatabase.getInstance().getReaderPageDao().getList(
						new SimpleSQLiteQuery("SELECT * FROM ReaderPage WHERE isBookmarked = ?", new Object[]{1})));
				pages.addAll(ContentDatabase.getInstance().getTemplatePageDao().getList(
						new SimpleSQLiteQuery("SELECT * FROM TemplatePage WHERE isBookmarked = ?", new Object[]{1})));
				threads.submitOnUiThread(() -> listener.deliverContent(pages));
			} catch (RuntimeException e) {
				ContentException error = new ContentException(ContentException.Reason.CACHE_ERROR, TAG, e);
				threads.submitOnUiThread(() -> listener.failed(error));
			}
		});
	}
}
