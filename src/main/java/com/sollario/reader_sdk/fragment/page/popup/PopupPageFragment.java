package com.sollario.reader_sdk.fragment.page.popup;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.freerange360.mpp.NYDN.R;
import com.android.volley.Cache;
import com.sollario.downloads.DownloadsManager;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.WebViewFragment;

/**
 * A page of a popup reader (a template section or article): its content (mContent, set by whoever
 * creates the page) is shown by a PopupWebViewFragment in the webViewContainer, with a progress bar
 * while it loads and an error card when it cannot be had. The page observes the reader's actions
 * while it lives, sends a page-viewed action each time it is resumed, and keeps the previous and
 * current orientation for subclasses that lay out again on a turn.
 */
public class PopupPageFragment extends BaseFragment implements IActionManager.IActionObserver {

	public static final String TAG = "PopupPageFragment";
	public static final String ARG_EDITION_ID = "arg_edition_id";
	/** Fetches template pages' templates (their html) from the content server. */
	private static final DownloadsManager TEMPLATE_DOWNLOADS = new DownloadsManager();

	public PageGroup mContent;
	public String mEditionGuid;
	public ProgressBar mProgressBar;
	public View mWebViewContainer;
	public PopupWebViewFragment mWebViewFragment;
	public ErrorCardVH mErrorCardVH;
	public int mCurrentOrientation;
	public int mPreviousOrientation;

	@Override
	public int getLayout() {
		return R.layout.ps_fragment_popup_page;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null && manager.getActionManager() != null) manager.getActionManager().addObserver(this);
	}

	@Override
	public void setupArguments(Bundle args) {
		super.setupArguments(args);
		if (args != null) mEditionGuid = args.getString(ARG_EDITION_ID, mEditionGuid);
	}

	@Override
	public void setupViews(View rootView) {
		super.setupViews(rootView);
		mWebViewContainer = rootView.findViewById(R.id.webViewContainer);
		mProgressBar = rootView.findViewById(R.id.popupPageProgressBar);
		mCurrentOrientation = rootView.getResources().getConfiguration().orientation;
		mPreviousOrientation = mCurrentOrientation;
	}

	@Override
	public void doPostOnCreateView(boolean restored) {
		super.doPostOnCreateView(restored);
		if (mContent == null) {
			showErrorCard(new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		showProgressBar(true);
		loadPageContent(mContent, new IContentManager.IContentListener<PageGroup>() {
			@Override
			public void deliverContent(PageGroup content) {
			}

			@Override
			public void failed(ContentException e) {
				showErrorCard(e);
			}
		});
	}

	@Override
	public void doOnPostResume(boolean restored) {
		super.doOnPostResume(restored);
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (mContent != null && manager != null && manager.getActionManager() != null) {
			manager.getActionManager().notify(createPageViewedAction());
		}
	}

	/** The kind of page, as the reader's tracking names it. */
	public String getPageTypeDef() {
		return "popup";
	}

	/** Whether the page's content must be decrypted before it is shown. */
	public boolean decrypt() {
		return false;
	}

	/** True while the page is added to a living activity, so its views can be changed. */
	public boolean usable() {
		return isAdded() && !isDetached() && !isRemoving() && getActivity() != null && mRootView != null;
	}

	/**
	 * Takes the page's content and shows it: the listener gets the content, or the reason there
	 * is none.
	 */
	public void loadPageContent(PageGroup content, IContentManager.IContentListener<PageGroup> contentListener) {
		mContent = content;
		if (content == null || content.getPage() == null) {
			contentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		if (TextUtils.isEmpty(mEditionGuid)) mEditionGuid = content.getPage().getEditionGuid();
		BaseReaderPage page = content.getPage();
		if (page instanceof TemplatePage && ((TemplatePage) page).getPageContent() == null
				&& !TextUtils.isEmpty(page.getUrl()) && getContext() != null) {
			// A template page's content is its template (html), fetched from the page's url.
			TEMPLATE_DOWNLOADS.download(getContext(), page.getUrl(), null, new Listeners.DownloadListener() {
				@Override
				public void onAddedToDownloadQueue() {
				}

				@Override
				public void onFailure(String url, BaseError error) {
					contentListener.failed(new ContentException(error instanceof ContentException.Reason
							? (ContentException.Reason) error : ContentException.Reason.CONNECTION_ERROR, TAG));
				}

				@Override
				public void onSuccess(String url, boolean fromCache, Cache.Entry entry) {
					ByteContent template = new ByteContent();
					template.setContent(entry.data);
					((TemplatePage) page).setPageContent(template);
					contentListener.deliverContent(content);
					loadWebView(content);
				}
			});
			return;
		}
		contentListener.deliverContent(content);
		loadWebView(content);
	}

	/** Shows the page's address in the web view fragment. */
	public void loadWebView(PageGroup content) {
		if (!usable()) return;
		BaseReaderPage page = content != null ? content.getPage() : null;
		if (page == null || TextUtils.isEmpty(page.getUrl())) {
			showErrorCard(new ContentException(ContentException.Reason.INVALID_URL, TAG));
			return;
		}
		if (mWebViewFragment == null) mWebViewFragment = getWebViewFragment();
		Bundle args = new Bundle();
		args.putString(ARG_EDITION_ID, mEditionGuid);
		args.putString(WebViewFragment.ARG_URL, page.getUrl());
		mWebViewFragment.setArguments(args);
		if (!mWebViewFragment.isAdded()) {
			getChildFragmentManager().beginTransaction().add(R.id.webViewContainer, mWebViewFragment, null).commit();
		}
		showProgressBar(false);
	}

	/** The web view fragment that shows the page. */
	public PopupWebViewFragment getWebViewFragment() {
		return new PopupWebViewFragment();
	}

	public void showProgressBar() {
		if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
	}

	public void showProgressBar(boolean show) {
		if (show) {
			showProgressBar();
		} else if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/** The icon of the error card for the error. */
	public Drawable getErrorIcon(BaseError e) {
		return getContext() != null ? getContext().getDrawable(R.drawable.ps_ic_error) : null;
	}

	/** The text of the error card for the error. */
	public String translateException(BaseError e) {
		return getString(ContentException.Reason.CONNECTION_ERROR == e ? R.string.ps_webview_offline : R.string.ps_page_load_failed);
	}

	public ErrorCardVH createErrorCardVH(ViewGroup viewGroup, View.OnClickListener retry, View.OnClickListener share) {
		return new ErrorCardVH(viewGroup, retry, share);
	}

	/** Shows the error card (its retry loads the content again) in place of the progress bar. */
	public void showErrorCard(ContentException e) {
		if (e != null) ReaderManager.reportError(e);
		showProgressBar(false);
		if (mRootView == null || !isAdded()) return;
		if (mErrorCardVH == null) {
			mErrorCardVH = createErrorCardVH(mRootView, view -> {
				mErrorCardVH.hide();
				doPostOnCreateView(false);
			}, null);
		}
		BaseError reason = e != null ? e.getError() : ContentException.Reason.EXCEPTION;
		mErrorCardVH.show(getErrorIcon(reason), translateException(reason));
	}

	/** The action that tells the reader (and its tracking) that this page was viewed. */
	public Action createPageViewedAction() {
		Action action = new Action(Action.ActionName.PAGE_VIEWED, getClass().getSimpleName());
		action.addParam(Action.ActionParam.PAGE, mContent != null ? mContent.getPage() : null);
		action.addParam(Action.ActionParam.EDITION_GUID, mEditionGuid);
		return action;
	}

	@Override
	public boolean handleAction(Action action) {
		return false;
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mPreviousOrientation = mCurrentOrientation;
		mCurrentOrientation = newConfig.orientation;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null && manager.getActionManager() != null) manager.getActionManager().removeObserver(this);
	}
}
