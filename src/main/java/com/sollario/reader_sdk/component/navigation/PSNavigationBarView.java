package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The reader's navigation bar: a row of item views. While its search is open only the search
 * view shows; closing the search shows the items again.
 */
public class PSNavigationBarView extends LinearLayout {

	private View mSearchView;
	/** The hairline along the bar's bottom edge; hidden until the reader shows it. */
	private final View mKeyline;

	public PSNavigationBarView(Context context) {
		this(context, null);
	}

	public PSNavigationBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mKeyline = new View(context);
		mKeyline.setBackgroundColor(0x33000000);
		mKeyline.setVisibility(GONE);
		addView(mKeyline, new LayoutParams(0, 0));
	}

	public View getKeyline() {
		return mKeyline;
	}

	/** The items are laid out in a row; the keyline then spans the bar's bottom edge. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int height = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
		mKeyline.layout(0, getHeight() - height, getWidth(), getHeight());
	}

	/** Gives the bar its layout params. */
	public static void applyLayoutParams(PSNavigationBarView view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
	}

	/** Shows the bar's items again once its search is closed; false lets the search view clear itself. */
	public static boolean onSearchClosed(PSNavigationBarView view) {
		view.showSearch(null);
		return false;
	}

	/** Shows the search view alone in the bar, or (null) the items again. */
	public void showSearch(View searchView) {
		if (mSearchView != null) removeView(mSearchView);
		mSearchView = searchView;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != mKeyline) getChildAt(i).setVisibility(searchView == null ? VISIBLE : GONE);
		}
		if (searchView != null) addView(searchView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
	}
}
