package com.sollario.reader_sdk.fragment.pagebrowser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollario.reader_sdk.DispatchRunnable;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

/**
 * The page browser as a carousel: one image per item (a reader page's thumbnail, else the item's
 * url) in a horizontal strip, starting at mStartPage (argument "startPage"). The main image is the
 * page in the middle; a tapped image is opened.
 */
public class PageBrowserFragment extends PSPageBrowserFragment {

	public static final String ARG_START_PAGE = "startPage";

	protected HorizontalScrollView mCarouselScroll;
	public LinearLayout mImageCarouselView;
	public int mStartPage;

	/** The main image moved to currentPage: that page is now the one the browser starts at, and is shown. */
	public static void handleMainImageChanged(PageBrowserFragment fragment, int currentPage, boolean hasMovedToLeftAdjacent) {
		if (currentPage < 0) return;
		fragment.mStartPage = currentPage;
		fragment.scrollToPage(currentPage);
	}

	@Override
	public void setupArguments(android.os.Bundle args) {
		super.setupArguments(args);
		if (args != null) mStartPage = args.getInt(ARG_START_PAGE);
	}

	@Override
	public void setupViews(View rootView) {
		mCarouselScroll = new HorizontalScrollView(rootView.getContext());
		mImageCarouselView = new LinearLayout(rootView.getContext());
		mImageCarouselView.setOrientation(LinearLayout.HORIZONTAL);
		mCarouselScroll.addView(mImageCarouselView);
		mRootView.addView(mCarouselScroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void showItems() {
		if (mImageCarouselView == null) return;
		mImageCarouselView.removeAllViews();
		ReaderManager manager = ReaderManagerInstance.getInstance();
		int height = mImageCarouselView.getResources().getDisplayMetrics().heightPixels / 3;
		for (IBrowsable item : mItems) {
			ImageView image = new ImageView(mImageCarouselView.getContext());
			image.setAdjustViewBounds(true);
			image.setFocusable(true);
			image.setOnClickListener(v -> v.post(new DispatchRunnable(14, this, item)));
			mImageCarouselView.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
			String url = item instanceof ReaderPage && ((ReaderPage) item).getThumbnailUrl() != null
					? ((ReaderPage) item).getThumbnailUrl()
					: item instanceof BaseContent ? ((BaseContent) item).getUrl() : null;
			if (manager != null && manager.getImageManager() != null) manager.getImageManager().loadImage(image, url);
		}
		scrollToPage(mStartPage);
	}

	/** Scrolls the carousel so the page's image shows. */
	protected void scrollToPage(int page) {
		if (mImageCarouselView == null) return;
		mImageCarouselView.post(() -> {
			View image = mImageCarouselView.getChildAt(page);
			if (image != null) mCarouselScroll.smoothScrollTo(image.getLeft(), 0);
		});
	}
}
