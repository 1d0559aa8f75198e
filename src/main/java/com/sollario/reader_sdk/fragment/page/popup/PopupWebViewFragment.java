package com.sollario.reader_sdk.fragment.page.popup;

import android.view.View;
import android.webkit.WebView;

import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.fragment.WebViewFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;

/**
 * A web view page of a popup (an article or a template section): its article id (the
 * "popupContent" argument), listeners told when the web view or its content cannot load, a query
 * parameter added to links opened outside, and the web view hidden until its content is laid out.
 */
public class PopupWebViewFragment extends WebViewFragment {

	/** Told that the web view shows its content (the fragment, and nothing more as extra). */
	public interface IWebViewContentLoadListener {
		void contentLoaded(PopupWebViewFragment webFragment, Object extra);
	}

	protected String mArticleId;
	/** Told when the web view cannot be set up. */
	public ReaderLoadListener webViewLoadListener;
	/** Told when the content cannot load. */
	public ReaderLoadListener webViewContentLoadListener;
	/** Added to the links the page opens outside the reader, when set. */
	public String externalQueryParam;
	/** Told when the web view has loaded its page, or shows the offline view instead. */
	private PageFragment.IWebViewLoadedListener mWebViewLoadedListener;
	/** Told when the web view is shown with its content laid out. */
	private IWebViewContentLoadListener mContentLoadedListener;

	public void setWebViewLoadListener(PageFragment.IWebViewLoadedListener listener) {
		mWebViewLoadedListener = listener;
	}

	public void setWebViewContentLoadListener(IWebViewContentLoadListener listener) {
		mContentLoadedListener = listener;
	}

	@Override
	public void pageFinished(WebView view, String url) {
		super.pageFinished(view, url);
		if (mWebViewLoadedListener != null) mWebViewLoadedListener.loadFinished();
	}

	@Override
	protected void showOffline(boolean offline) {
		super.showOffline(offline);
		if (offline && mWebViewLoadedListener != null) mWebViewLoadedListener.loadFailed();
	}

	/** Shows the web view, or hides it (keeping its place) while its content is laid out. */
	public void showHideWebView(boolean show) {
		if (mWebView != null) mWebView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		if (show && mContentLoadedListener != null) mContentLoadedListener.contentLoaded(this, null);
	}

	/** Shows the offline view in place of the web view. */
	public void showOfflineView() {
		showOffline(true);
	}
}
