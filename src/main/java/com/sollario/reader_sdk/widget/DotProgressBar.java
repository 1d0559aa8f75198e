package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.dispatch.UiClickListener;

/**
 * A row of dots, one per page, the current page's dot opaque and the others faded. Tapping a dot
 * tells the listener that dot's position.
 */
public class DotProgressBar extends LinearLayout {

	/** Told the position of a tapped dot. */
	public interface DotListener {
		void clickedDot(int position);
	}

	private static final float FADED = 0.35f;

	private DotListener mListener;
	private int mCurrentPage;

	public DotProgressBar(Context context) {
		this(context, null);
	}

	public DotProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/** Shows pageCount dots with currentPage's highlighted; the listener is told taps. */
	public void setup(int currentPage, int pageCount, DotListener listener) {
		mListener = listener;
		removeAllViews();
		int size = Math.round(8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pageCount; i++) {
			View dot = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(0xFF000000);
			dot.setBackground(shape);
			dot.setTag(i);
			dot.setOnClickListener(new UiClickListener(this, 20));
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(dot, params);
		}
		setVisibility(pageCount > 0 ? VISIBLE : GONE);
		setCurrentPage(currentPage);
	}

	/** Highlights the dot of the page. */
	public void setCurrentPage(int page) {
		mCurrentPage = page;
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(i == page ? 1f : FADED);
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	/** A tapped dot: tells the listener its position. */
	public void handleDotClick(View dot) {
		if (mListener != null && dot != null && dot.getTag() instanceof Integer) {
			mListener.clickedDot((Integer) dot.getTag());
		}
	}

	/** Drops the listener and the dots. */
	public void onDestroy() {
		mListener = null;
		removeAllViews();
	}
}
