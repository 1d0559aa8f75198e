/*
 * Holds the classes the app registers with the reader: the popup reader, the activity hosting
 * popups, the saved-popups screen and the search screen. Each field is volatile, so a class set on
 * one thread is seen by another without locking.
 */
package com.sollario.reader_sdk.component.misc;

/**
 * Keeps the classes the app registers with the reader.
 */
public class PSClassManager implements IClassManager {

	/**
	 * Null until the app sets it, so getPopupsClass returns null before registration.
	 */
	private volatile Class<?> mPopupsClass;
	private volatile Class<?> mPopupActivityClass;
	private volatile Class<?> mSavedPopupsClass;
	private volatile Class<?> mSearchClass;

	@Override
	public void setPopupsClass(Class<?> popupsClass) {
		mPopupsClass = popupsClass;
	}

	@Override
	public Class<?> getPopupsClass() {
		return mPopupsClass;
	}

	@Override
	public void setPopupActivityClass(Class<?> popupActivityClass) {
		mPopupActivityClass = popupActivityClass;
	}

	@Override
	public void setSavedPopupsClass(Class<?> savedPopupsClass) {
		mSavedPopupsClass = savedPopupsClass;
	}

	@Override
	public void setSearchClass(Class<?> searchClass) {
		mSearchClass = searchClass;
	}
}
