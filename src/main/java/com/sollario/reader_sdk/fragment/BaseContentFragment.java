package com.sollario.reader_sdk.fragment;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.BaseContent;

/**
 * A reader fragment showing one piece of content (mContent). The content comes through the
 * reader's courier (its key in the arguments, see PSCourierManager) or setContent, before the
 * fragment's views are made.
 *
 * @param <T> the content type
 */
public class BaseContentFragment<T> extends BaseFragment {

	protected T mContent;

	public T getContent() {
		return mContent;
	}

	public void setContent(T content) {
		mContent = content;
	}

	/** Whether the content is decrypted before it is shown: by default, when it is encrypted. */
	public boolean decrypt() {
		return mContent instanceof BaseContent && ((BaseContent) mContent).isEncrypted();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setupArguments(Bundle args) {
		super.setupArguments(args);
		if (mContent != null || args == null) return;
		ReaderManager manager = ReaderManagerInstance.getInstance();
		Object content = manager != null ? manager.getCourierManager().obtainObjectFromBundle(args) : null;
		mContent = (T) content;
	}
}
