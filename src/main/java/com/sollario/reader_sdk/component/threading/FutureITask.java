package com.sollario.reader_sdk.component.threading;

import java.util.concurrent.FutureTask;

/** Runs an ITask and tells the listener when it is done (finished, failed or cancelled). */
public class FutureITask extends FutureTask<Object> {

	/** Told that a task is done. */
	public interface ITaskCompletionListener {
		void done(ITask task);
	}

	private final ITask mTask;
	private final ITaskCompletionListener mListener;

	public FutureITask(ITask task, ITaskCompletionListener listener) {
		super(task, null);
		mTask = task;
		mListener = listener;
	}

	public ITask getTask() {
		return mTask;
	}

	@Override
	protected void done() {
		if (mListener != null) mListener.done(mTask);
	}
}
