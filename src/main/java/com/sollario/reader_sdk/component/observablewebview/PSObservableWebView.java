package com.sollario.reader_sdk.component.observablewebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The reader's web view: tells a callback its horizontal extent (the width of all its content)
 * whenever that changes, can block touch (while the page is being moved for the user) and can
 * keep vertical scrolling off.
 */
public class PSObservableWebView extends WebView {

	/** Told the web view's horizontal extent. */
	public interface OnRecalculatedScroll {
		void calculatedScroll(int exactPosition);
	}

	private OnRecalculatedScroll mRecalculatedScroll;
	private int mLastExtent = -1;
	private boolean mBlockTouch;
	private boolean mDisableVerticalScroll;

	public PSObservableWebView(Context context) {
		super(context);
	}

	public PSObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRecalculatedScrollCallback(OnRecalculatedScroll callback) {
		mRecalculatedScroll = callback;
	}

	/** Tells the callback the current extent, changed or not. */
	public void forceCalculate() {
		mLastExtent = -1;
		calculate();
	}

	private void calculate() {
		int extent = computeHorizontalScrollRange();
		if (extent != mLastExtent && mRecalculatedScroll != null) {
			mLastExtent = extent;
			mRecalculatedScroll.calculatedScroll(extent);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		calculate();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, mDisableVerticalScroll ? 0 : t, oldl, oldt);
		if (mDisableVerticalScroll && t != 0) scrollTo(l, 0);
		calculate();
	}

	public boolean shouldBlockTouch() {
		return mBlockTouch;
	}

	public void setShouldBlockTouch(boolean block) {
		mBlockTouch = block;
	}

	public void setDisableVerticalScroll(boolean disable) {
		mDisableVerticalScroll = disable;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mBlockTouch || super.onTouchEvent(event);
	}
}
