package com.sollario.reader_sdk.component.content;

import android.app.Application;

/**
 * Base of the reader's managers: the application they work in.
 */
public class BaseManager {

	public Application mApplication;

	public BaseManager(Application application) {
		mApplication = application;
	}
}
