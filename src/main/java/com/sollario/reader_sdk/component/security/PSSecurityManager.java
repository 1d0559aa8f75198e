package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;

/**
 * The reader's access state. The base manager has no account service behind it, so the user is
 * neither logged in, registered nor subscribed; an app's subclass answers from its own service.
 * init keeps the startup listener until the subclass calls onInitComplete, which tells it once.
 */
public class PSSecurityManager {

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
}
