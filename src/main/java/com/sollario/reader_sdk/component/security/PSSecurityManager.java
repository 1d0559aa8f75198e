package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The reader's access state. The base manager has no account service behind it, so the user is
 * neither logged in, registered nor subscribed; an app's subclass answers from its own service.
 * init keeps the startup listener until the subclass calls onInitComplete, which tells it once.
 */
public class PSSecurityManager {

	private static final String TAG = "PSSecurityManager";

	protected IReaderManager mReaderManager;
	private ReaderManager.StartupListener mStartupListener;
	private volatile boolean mInitComplete;

	public PSSecurityManager(IReaderManager readerManager) {
		mReaderManager = readerManager;
	}

	public void init(ReaderManager.StartupListener startupListener) {
		mStartupListener = startupListener;
	}

	public void onInitComplete(boolean success) {
		mInitComplete = success;
		ReaderManager.StartupListener listener = mStartupListener;
		mStartupListener = null;
		if (listener != null) listener.startupVerdict(success);
	}

	/** True once init completed successfully. */
	public boolean isInitComplete() {
		return mInitComplete;
	}

	public boolean isLoggedIn() {
		return false;
	}

	public boolean isRegistered() {
		return false;
	}

	public boolean hasSubscription() {
		return false;
	}

	/** Whether the user may read the content (see hasAccess(String, boolean, String, String)). */
	public boolean hasAccess(String section, String contentId, String publicationId) {
		return hasAccess(section, false, contentId, publicationId);
	}

	/**
	 * Whether the user may read (or, download true, download) the content of the publication in
	 * the section (such as "Reader"): only with a subscription.
	 */
	public boolean hasAccess(String section, boolean download, String contentId, String publicationId) {
		return hasSubscription();
	}

	/** Reports a refused access (see notifyAccessCheckFailure(ACCESS_RESPONSE, int, ISecurityCheckListener)). */
	public void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE response, ISecurityCheckListener listener) {
		notifyAccessCheckFailure(response, -1, listener);
	}

	/**
	 * Reports a refused access through the reader's actions (ACCESS_CHECK_CONTENT_FAILED, with the
	 * reason, the page index when it is not -1, and the listener to tell once access is granted or
	 * finally refused). When no screen handles the action the listener is told it failed.
	 */
	public void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE response, int pageIndex,
			ISecurityCheckListener listener) {
		Action action = new Action(Action.ActionName.ACCESS_CHECK_CONTENT_FAILED, TAG);
		action.addParam(Action.ActionParam.FAILED_ACCESS_REASON, response);
		if (pageIndex != -1) action.addParam(Action.ActionParam.PAGE_INDEX, pageIndex);
		if (listener != null) action.addParam(Action.ActionParam.RETURN_LISTENER, listener);
		IActionManager actions = mReaderManager != null ? mReaderManager.getActionManager() : null;
		boolean handled = actions != null && actions.notify(action);
		if (!handled && listener != null) listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
	}
}
