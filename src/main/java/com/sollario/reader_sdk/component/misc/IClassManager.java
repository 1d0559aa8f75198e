package com.sollario.reader_sdk.component.misc;

/**
 * The app's classes the reader opens: its popup reader, the activity hosting popups (and the one
 * for saved popups) and its search screen.
 */
public interface IClassManager {

	void setPopupsClass(Class<?> popupsClass);

	Class<?> getPopupsClass();

	void setPopupActivityClass(Class<?> popupActivityClass);

	void setSavedPopupsClass(Class<?> savedPopupsClass);

	void setSearchClass(Class<?> searchClass);
}
