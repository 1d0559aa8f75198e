/*
 * Shows one edition page as an image filling the space above a text label with the page's name.
 * newInstance keeps the page in a field and only its position in the arguments, so a fragment
 * recreated by its pager gets the page back in setupViews from the parent PSReader at that
 * position. doPostOnCreateView then fills the label and has the reader's image manager load the
 * page's url into the image. A missing page or a failed image goes through handleContentException,
 * which reports the error and puts the failure text in the label.
 */
package com.sollario.reader_sdk.fragment.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageRetrievalInterface;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.reader.PSReader;

/**
 * One page of an edition: the page's image (from its url) over its name. A fragment recreated by
 * its pager takes its page back from the parent reader by position.
 */
public class PageFragment extends BaseFragment {

	/** Told whether a page's web view loaded its content. */
	public interface IWebViewLoadedListener {
		void loadFinished();

		void loadFailed();
	}

	public static final String ARG_POSITION = "position";
	private static final String TAG = "PageFragment";

	protected BaseReaderPage mPage;
	protected ImageView mPageImage;
	protected TextView mPageLabel;

	public static PageFragment newInstance(BaseReaderPage page, int position) {
		PageFragment fragment = new PageFragment();
		Bundle args = new Bundle();
		// The arguments outlive a recreated fragment while mPage does not, so the position is what
		// setupViews uses to find the page again.
		args.putInt(ARG_POSITION, position);
		fragment.setArguments(args);
		fragment.mPage = page;
		return fragment;
	}

	/** Shows that the page's content could not be had, and reports it. */
	public static void handleContentException(PageFragment fragment, ContentException e) {
		ReaderManager.reportError(e);
		if (fragment.mPageLabel != null) fragment.mPageLabel.setText(R.string.ps_page_load_failed);
	}

	/** Tells the listener the fragment's page, or that there is none. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void notifyContentListener(PageFragment fragment, IContentManager.IContentListener listener) {
		// A null fragment and a fragment without a page both count as a failure, with reason
		// EXCEPTION and this class's tag.
		if (fragment == null || fragment.mPage == null) {
			listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
		} else {
			listener.deliverContent(fragment.mPage);
		}
	}

	public BaseReaderPage getPage() {
		return mPage;
	}

	/** Puts the view into the page, in place of the page's image and name. */
	public void attachPageView(View view) {
		if (mRootView == null) return;
		// A view that still has a parent cannot be added to another, so it is detached from its
		// old one first.
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
		// The image and label leave the layout, but mPageImage and mPageLabel still hold them, so
		// later calls change views no longer shown.
		mRootView.removeAllViews();
		mRootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setupViews(View rootView) {
		// Only fills a missing page, so a page given through newInstance is kept.
		if (mPage == null && getParentFragment() instanceof PSReader && getArguments() != null) {
			mPage = ((PSReader) getParentFragment()).getPage(getArguments().getInt(ARG_POSITION));
		}
		LinearLayout column = new LinearLayout(rootView.getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		mPageImage = new ImageView(rootView.getContext());
		mPageImage.setAdjustViewBounds(true);
		// Height 0 with weight 1 gives the image all the height the label leaves.
		column.addView(mPageImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		mPageLabel = new TextView(rootView.getContext());
		column.addView(mPageLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mRootView.addView(column);
	}

	@Override
	public void doPostOnCreateView(boolean restored) {
		if (mPage == null) {
			handleContentException(this, new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		// The page's name wins; without one the label shows the formatted page number.
		mPageLabel.setText(mPage.getName() != null ? mPage.getName()
				: getString(R.string.ps_page_number, mPage.getPageNum()));
		ReaderManager manager = ReaderManagerInstance.getInstance();
		// Without a manager or image manager the label is set but the image stays empty, and no
		// error is reported.
		if (manager == null || manager.getImageManager() == null) return;
		manager.getImageManager().loadImage(mPageImage, mPage.getUrl(), null, new ImageRetrievalInterface() {
			@Override
			public void onImageFailed(ImageView view, ContentException e) {
				handleContentException(PageFragment.this, e);
			}

			@Override
			public void onImageLoaded(ImageView view, Drawable drawable) {
			}
		});
	}
}
