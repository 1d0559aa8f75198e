package com.sollario.reader_sdk.fragment.page.popup;

import android.view.View;

import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.fragment.WebViewFragment;

/**
 * A web view page of a popup (an article or a template section): its article id (the
 * "popupContent" argument), listeners told when the web view or its content cannot load, a query
 * parameter added to links opened outside, and the web view hidden until its content is laid out.
 */
public class PopupWebViewFragment extends WebViewFragment {

	protected String mArticleId;
	/** Told when the web view cannot be set up. */
	public ReaderLoadListener webViewLoadListener;
	/** Told when the content cannot load. */
	public ReaderLoadListener webViewContentLoadListener;
	/** Added to the links the page opens outside the reader, when set. */
	public String externalQueryParam;

	/** Shows the web view, or hides it (keeping its place) while its content is laid out. */
	public void showHideWebView(boolean show) {
		if (mWebView != null) mWebView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/** Shows the offline view in place of the web view. */
	public void showOfflineView() {
		showOffline(true);
	}
}
