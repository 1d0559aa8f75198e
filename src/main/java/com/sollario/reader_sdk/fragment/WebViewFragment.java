package com.sollario.reader_sdk.fragment;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView;
import com.sollario.utilities.NetworkUtils;

/**
 * A web page in the reader: the page at the "url" argument in a web view, or, when offline or the
 * page fails, an offline view (text offlineText1 and a retry button, see onRetryClicked). The
 * hooks (setupWebSettings, setupCookies, setupOfflineView, loadUrl, overrideUrl, pageFinished,
 * onScaleChanged, onWebViewScroll, resetFirstLoad) let subclasses change each step.
 */
public class WebViewFragment extends BaseFragment {

	public static final String ARG_URL = "url";
	public static final String ARG_CONTENT_TYPE = "arg_contentType";
	/** The content type of a plain web page (rather than a page the reader renders itself). */
	public static final String CONTENT_TYPE_WEBVIEW = "webview";

	protected PSObservableWebView mWebView;
	protected View mOfflineView;
	protected String mUrl;
	protected String mContentType = CONTENT_TYPE_WEBVIEW;
	/** True when third-party cookies are accepted whatever the user. */
	protected boolean mForceEnableCookies;
	protected int mCurrentOrientation;
	/** True until the page has been asked for (again, after resetFirstLoad). */
	protected boolean mFirstLoad = true;

	@Override
	public void setupArguments(Bundle args) {
		super.setupArguments(args);
		if (args == null) return;
		mUrl = args.getString(ARG_URL, mUrl);
		mContentType = args.getString(ARG_CONTENT_TYPE, mContentType);
	}

	@Override
	public void setupViews(View rootView) {
		super.setupViews(rootView);
		mCurrentOrientation = rootView.getResources().getConfiguration().orientation;
		if (mWebView == null) mWebView = findWebView(rootView);
		if (mWebView == null) {
			mWebView = new PSObservableWebView(rootView.getContext());
			mRootView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return overrideUrl(view, request.getUrl());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				if (request.isForMainFrame()) showOffline(true);
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				WebViewFragment.this.onScaleChanged(view, oldScale, newScale);
			}
		});
		mWebView.setOnScrollChangeListener((v, l, t, oldl, oldt) -> onWebViewScroll(l, t, oldl, oldt));
		mOfflineView = buildOfflineView();
		mOfflineView.setVisibility(View.GONE);
		mRootView.addView(mOfflineView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setupWebSettings();
		setupCookies();
		setupOfflineView();
	}

	@Override
	public void doPostOnCreateView(boolean restored) {
		super.doPostOnCreateView(restored);
		loadUrl();
	}

	/** The web view showing the page (null before the views are set up and after they are destroyed). */
	public PSObservableWebView getWebView() {
		return mWebView;
	}

	/** Loads mUrl, or shows the offline view when there is no network. */
	public void loadUrl() {
		if (mWebView == null || mUrl == null) return;
		if (!NetworkUtils.isNetworkAvailable(mWebView.getContext())) {
			showOffline(true);
			return;
		}
		showOffline(false);
		mFirstLoad = false;
		mWebView.loadUrl(mUrl);
	}

	/** Whether the fragment handles the link itself (true) or the web view opens it (false). */
	public boolean overrideUrl(WebView view, Uri url) {
		return false;
	}

	/** The page has loaded. */
	public void pageFinished(WebView view, String url) {
	}

	public void onScaleChanged(WebView view, float oldScale, float newScale) {
	}

	public void onWebViewScroll(int l, int t, int oldl, int oldt) {
	}

	/** Makes the next loadUrl ask for the page again. */
	public void resetFirstLoad() {
		mFirstLoad = true;
	}

	/** JavaScript and DOM storage on. */
	public void setupWebSettings() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}

	/** Cookies on; third-party cookies when forced. */
	public void setupCookies() {
		CookieManager cookies = CookieManager.getInstance();
		cookies.setAcceptCookie(true);
		cookies.setAcceptThirdPartyCookies(mWebView, mForceEnableCookies);
	}

	/** The offline view's retry button loads the page again. */
	public void setupOfflineView() {
		View retry = mOfflineView.findViewById(R.id.ps_webview_retry);
		if (retry != null) retry.setOnClickListener(this::onRetryClicked);
	}

	/** The retry button: loads the page again. */
	public void onRetryClicked(View view) {
		resetFirstLoad();
		loadUrl();
	}

	protected void showOffline(boolean offline) {
		if (mOfflineView != null) mOfflineView.setVisibility(offline ? View.VISIBLE : View.GONE);
		if (mWebView != null) mWebView.setVisibility(offline ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null) mWebView.onResume();
	}

	@Override
	public void onPause() {
		if (mWebView != null) mWebView.onPause();
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mCurrentOrientation = newConfig.orientation;
	}

	@Override
	public void onDestroyView() {
		if (mWebView != null) mWebView.destroy();
		mWebView = null;
		mOfflineView = null;
		super.onDestroyView();
	}

	private View buildOfflineView() {
		LinearLayout offline = new LinearLayout(mRootView.getContext());
		offline.setOrientation(LinearLayout.VERTICAL);
		offline.setGravity(Gravity.CENTER);
		TextView text = new TextView(offline.getContext());
		text.setId(R.id.offlineText1);
		text.setText(R.string.ps_webview_offline);
		offline.addView(text);
		Button retry = new Button(offline.getContext());
		retry.setId(R.id.ps_webview_retry);
		retry.setText(R.string.ps_webview_retry);
		offline.addView(retry);
		return offline;
	}

	private static PSObservableWebView findWebView(View view) {
		if (view instanceof PSObservableWebView) return (PSObservableWebView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				PSObservableWebView found = findWebView(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
