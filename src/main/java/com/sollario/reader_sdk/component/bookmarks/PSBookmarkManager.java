package com.sollario.reader_sdk.component.bookmarks;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

/** The reader's bookmarks: builds the actions that add or remove a page's bookmark. */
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
}
