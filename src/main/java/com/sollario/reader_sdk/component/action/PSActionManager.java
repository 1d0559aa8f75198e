package com.sollario.reader_sdk.component.action;

import android.os.Handler;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reader's action manager. Actions are delivered on the calling thread to observers in the
 * order they were added; a Handler observer gets the action as a message. A setting update
 * (UPDATE_SETTING) equal to the last one sent (same params) is not sent again unless it forces
 * notification, so choosing the current value again changes nothing. An observer that throws is
 * reported and the others still get the action.
 */
public class PSActionManager implements IActionManager {

	private final IReaderManager mReaderManager;
	/** Observer to enabled flag, in the order added. */
	private final LinkedHashMap<Object, Boolean> mObservers = new LinkedHashMap<>();
	private Action mLastSetting;

	public PSActionManager(IReaderManager readerManager) {
		mReaderManager = readerManager;
	}

	@Override
	public synchronized void addObserver(Object observer) {
		if (observer != null && !mObservers.containsKey(observer)) mObservers.put(observer, true);
	}

	@Override
	public synchronized void removeObserver(Object observer) {
		mObservers.remove(observer);
	}

	@Override
	public synchronized void enableObserver(Object observer) {
		if (mObservers.containsKey(observer)) mObservers.put(observer, true);
	}

	@Override
	public synchronized void disableObserver(Object observer) {
		if (mObservers.containsKey(observer)) mObservers.put(observer, false);
	}

	@Override
	public synchronized boolean isObserving(Object observer) {
		return Boolean.TRUE.equals(mObservers.get(observer));
	}

	@Override
	public boolean notify(Action action) {
		if (action == null) return false;
		ArrayList<Object> targets = new ArrayList<>();
		synchronized (this) {
			if (action.getName() == Action.ActionName.UPDATE_SETTING) {
				if (!action.isForceNotify() && mLastSetting != null
						&& mLastSetting.getParams().equals(action.getParams())) {
					return false;
				}
				mLastSetting = action;
			}
			for (Map.Entry<Object, Boolean> entry : mObservers.entrySet()) {
				if (entry.getValue()) targets.add(entry.getKey());
			}
		}
		boolean handled = false;
		for (Object observer : targets) {
			try {
				if (observer instanceof IActionObserver) {
					handled |= ((IActionObserver) observer).handleAction(action);
				} else if (observer instanceof Handler) {
					Handler handler = (Handler) observer;
					handler.sendMessage(handler.obtainMessage(0, action));
				}
			} catch (Throwable t) {
				ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, "PSActionManager", t));
			}
		}
		return handled;
	}

	/**
	 * Adds DATE (the current time in milliseconds) and APPLICATION_GUID (the app's package name)
	 * where the action has no value for them.
	 */
	@Override
	public void addDefaultParams(Action action) {
		if (action == null) return;
		if (action.getParam(Action.ActionParam.DATE) == null) {
			action.addParam(Action.ActionParam.DATE, System.currentTimeMillis());
		}
		if (action.getParam(Action.ActionParam.APPLICATION_GUID) == null && mReaderManager != null
				&& mReaderManager.getApplicationContext() != null) {
			action.addParam(Action.ActionParam.APPLICATION_GUID, mReaderManager.getApplicationContext().getPackageName());
		}
	}

	@Override
	public void handleNotSupported(android.content.Context context, Action action) {
		if (context == null) return;
		android.widget.Toast.makeText(context, context.getString(com.freerange360.mpp.NYDN.R.string.ps_action_not_supported),
				android.widget.Toast.LENGTH_SHORT).show();
	}
}
