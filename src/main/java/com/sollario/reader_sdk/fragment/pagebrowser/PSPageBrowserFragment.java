/*
 * Shows browsable items as a vertical list of text rows and opens the one tapped. The items come
 * from setItems or, if none are set when the view is created, from the pages of the edition in the
 * reader on screen when that reader is a PSReader. Either path calls showItems, which rebuilds the
 * rows from mItems. showItems does nothing until setupViews has created mRows.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.DispatchRunnable;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.fragment.reader.PSReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The page browser: a list of browsable items (by default the pages of the edition in the reader
 * on screen), one row each; a tapped row is opened (openBrowsable).
 */
public class PSPageBrowserFragment extends BaseFragment {

	/**
	 * The items shown. setItems replaces them, and doPostOnCreateView fills them only while the
	 * list is empty.
	 */
	protected final List<IBrowsable> mItems = new ArrayList<>();
	/**
	 * Null until setupViews runs, so showItems skips drawing until then.
	 */
	protected LinearLayout mRows;

	/**
	 * Opens the item: a page is shown in the reader on screen, and the browser's activity closes;
	 * an edition is opened in a new reader. A null fragment opens it all the same.
	 */
	public static void openBrowsable(PSPageBrowserFragment fragment, IBrowsable browsable) {
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager == null || browsable == null) return;
		if (browsable instanceof BaseReaderPage) {
			IReader reader = manager.getReader();
			if (reader != null) reader.goToPage(((BaseReaderPage) browsable).getPageNum());
			FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
			// The activity is finished unless it hosts the PSReader itself, so a browser in its
			// own activity closes back to the reader, while one inside the reader's activity
			// leaves it open.
			if (activity != null && !(reader instanceof PSReader && ((PSReader) reader).getActivity() == activity)) {
				activity.finish();
			}
		} else if (browsable instanceof PageCollection) {
			// Falls back to the application context when there is no fragment or it is detached.
			Context context = fragment != null && fragment.getContext() != null ? fragment.getContext()
					: manager.getApplicationContext();
			manager.loadReader(context, (PageCollection) browsable, new ContentOptions(), null);
		}
	}

	/** Lists these items in place of the reader's pages. */
	public void setItems(List<? extends IBrowsable> items) {
		mItems.clear();
		// A null list leaves the browser empty.
		if (items != null) mItems.addAll(items);
		// Before setupViews this draws nothing; doPostOnCreateView draws the stored items later.
		showItems();
	}

	@Override
	public void setupViews(View rootView) {
		ScrollView scroll = new ScrollView(rootView.getContext());
		mRows = new LinearLayout(rootView.getContext());
		mRows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(mRows);
		mRootView.addView(scroll);
	}

	@Override
	public void doPostOnCreateView(boolean restored) {
		// Items given through setItems before the view exists win over the edition's pages.
		if (mItems.isEmpty()) {
			ReaderManager manager = ReaderManagerInstance.getInstance();
			IReader reader = manager != null ? manager.getReader() : null;
			PageCollection edition = reader instanceof PSReader ? ((PSReader) reader).getEdition() : null;
			if (edition != null && edition.getPages() != null) mItems.addAll(edition.getPages());
		}
		showItems();
	}

	protected void showItems() {
		if (mRows == null) return;
		// Clearing first keeps repeated calls from adding duplicate rows.
		mRows.removeAllViews();
		for (IBrowsable item : mItems) {
			TextView row = new TextView(mRows.getContext());
			row.setText(labelOf(item));
			// Posting runs the open on a later pass of the view's queue, after the click handler
			// returns.
			row.setOnClickListener(v -> v.post(new DispatchRunnable(14, this, item)));
			mRows.addView(row);
		}
	}

	private String labelOf(IBrowsable item) {
		if (item instanceof BaseReaderPage) {
			BaseReaderPage page = (BaseReaderPage) item;
			// An unnamed page is labelled from its page number.
			return page.getName() != null ? page.getName() : getString(R.string.ps_page_number, page.getPageNum());
		}
		if (item instanceof PageCollection && ((PageCollection) item).getName() != null) {
			return ((PageCollection) item).getName();
		}
		// Any other item, or an unnamed collection, is labelled by its id.
		return String.valueOf(item.getId());
	}
}
