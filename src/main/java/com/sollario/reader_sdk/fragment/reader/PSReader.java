package com.sollario.reader_sdk.fragment.reader;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.PSDataHolder;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;

import java.util.List;

/**
 * The reader: shows an edition's pages, one PageFragment each, in a pager. The edition comes
 * through the courier (ReaderManager.loadReader); one without pages is loaded through the content
 * manager by its guid and the arguments' page type (the manager answers on the main thread). Once the pages are shown the reader opens
 * the page number asked for and tells the reader manager it has loaded.
 */
public class PSReader extends BaseFragment implements IReader {

	private static final String TAG = "PSReader";

	protected ViewPager mPager;
	protected ProgressBar mProgressBar;
	protected TextView mMessage;
	protected BasePagerAdapter<BaseReaderPage, List<BaseReaderPage>> mAdapter;
	protected PageCollection mEdition;
	private int mPageNum;

	/** Puts the page's view into the page fragment. */
	public static void attachPageView(View view, PageFragment fragment) {
		fragment.attachPageView(view);
	}

	/** Shows the edition's pages. */
	public static void handlePageCollection(PSReader reader, PageCollection edition) {
		reader.showEdition(edition);
	}

	/** Shows each edition the live data holds, while the reader lives. */
	public static void observeLiveData(PSReader reader, LiveData<?> liveData) {
		liveData.observe(reader, value -> {
			if (value instanceof PageCollection) handlePageCollection(reader, (PageCollection) value);
		});
	}

	/** The page type loaded when the arguments name none. */
	protected String getDefaultPageType() {
		return "normal";
	}

	@Override
	public void setupViews(View rootView) {
		FrameLayout root = (FrameLayout) rootView;
		mPager = new ViewPager(root.getContext());
		mPager.setId(R.id.ps_reader_pager);
		root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(root.getContext());
		root.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mMessage = new TextView(root.getContext());
		mMessage.setVisibility(View.GONE);
		root.addView(mMessage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mAdapter = createPagesAdapter();
		mPager.setAdapter(mAdapter);
	}

	@Override
	public void doPostOnCreateView(boolean restored) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		mPageNum = args.getInt(ReaderContainerActivity.ARG_PAGE_NUM);
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (mEdition != null) {
			showEdition(mEdition);
			return;
		}
		Object passed = manager != null ? manager.getCourierManager().obtainObjectFromBundle(args) : null;
		if (passed instanceof PageCollection && ((PageCollection) passed).hasContent()) {
			showEdition((PageCollection) passed);
			return;
		}
		String editionGuid = passed instanceof PageCollection ? ((PageCollection) passed).getEditionGuid()
				: args.getString(ReaderContainerActivity.ARG_EDITION_GUID);
		if (manager == null || manager.getContentManager() == null || editionGuid == null) {
			showFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		ContentOptions options = new ContentOptions();
		String pageType = args.getString(ReaderContainerActivity.ARG_PAGE_TYPE);
		options.pageType = pageType != null ? pageType : getDefaultPageType();
		manager.getContentManager().getEdition(editionGuid, options,
				new IContentManager.IContentListener<PageCollection>() {
					@Override
					public void deliverContent(PageCollection edition) {
						handlePageCollection(PSReader.this, edition);
					}

					@Override
					public void failed(ContentException e) {
						showFailure(e);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null) manager.setReader(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null) manager.clearReader(this);
	}

	/** Shows the edition's pages, at the page asked for; an edition without pages is a failure. */
	public void showEdition(PageCollection edition) {
		mEdition = edition;
		if (mAdapter == null) return;
		if (edition == null || !edition.hasContent()) {
			showFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		// The edition on screen is also kept for the template page loader.
		PSDataHolder.getInstance().setData("arg_edition", edition);
		mAdapter.setContents(edition.getPages());
		mAdapter.notifyDataSetChanged();
		mProgressBar.setVisibility(View.GONE);
		mMessage.setVisibility(View.GONE);
		if (mPageNum != 0) goToPage(mPageNum);
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null) manager.onReaderLoaded(null);
	}

	protected void showFailure(ContentException e) {
		ReaderManager.reportError(e);
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
			mMessage.setText(R.string.ps_reader_load_failed);
			mMessage.setVisibility(View.VISIBLE);
		}
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null) manager.onReaderLoaded(e);
	}

	/** The edition shown, or null before it has loaded. */
	/** Lets go of the shown edition and its pages. */
	public void resetContents() {
		mEdition = null;
		mAdapter = null;
		if (mPager != null) mPager.setAdapter(null);
	}

	public PageCollection getEdition() {
		return mEdition;
	}

	/** The page at that position of the pager, or null. */
	public BaseReaderPage getPage(int position) {
		List<BaseReaderPage> pages = mAdapter != null ? mAdapter.getContents() : null;
		return pages != null && position >= 0 && position < pages.size() ? pages.get(position) : null;
	}

	@Override
	public void goToPage(int pageNum) {
		List<BaseReaderPage> pages = mAdapter != null ? mAdapter.getContents() : null;
		if (pages == null) {
			mPageNum = pageNum;
			return;
		}
		for (int i = 0; i < pages.size(); i++) {
			if (pages.get(i).getPageNum() == pageNum) {
				mPager.setCurrentItem(i, false);
				return;
			}
		}
	}

	/** The pager's adapter: one fragment per page of the edition. */
	protected BasePagerAdapter<BaseReaderPage, List<BaseReaderPage>> createPagesAdapter() {
		return new PagesAdapter(getChildFragmentManager());
	}

	/** One PageFragment per page. */
	protected static class PagesAdapter extends BasePagerAdapter<BaseReaderPage, List<BaseReaderPage>> {

		PagesAdapter(androidx.fragment.app.FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment makeFragment(int position) {
			return PageFragment.newInstance(getContents().get(position), position);
		}
	}
}
