package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The reader's menu as a floating button that can be dragged to another place on the screen. Its
 * drag listener is told when a drag ends, so the reader can lay itself out again.
 */
public class PSMenuFAB extends PSMenuView {

	/** Told when the button has been dragged to its new place. */
	public interface DragListener {
		void notifyDragComplete();
	}

	private DragListener mDragListener;
	private float mDownX, mDownY, mStartTranslationX, mStartTranslationY;
	private boolean mDragging;

	public PSMenuFAB(Context context) {
		this(context, null);
	}

	public PSMenuFAB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(DragListener listener) {
		mDragListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getRawX();
				mDownY = event.getRawY();
				mStartTranslationX = getTranslationX();
				mStartTranslationY = getTranslationY();
				mDragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (mDragging || Math.hypot(dx, dy) > slop) {
					mDragging = true;
					setTranslationX(mStartTranslationX + dx);
					setTranslationY(mStartTranslationY + dy);
				}
				return true;
			case MotionEvent.ACTION_UP:
				// A touch that did not move is the button's click.
				if (!mDragging) return performClick();
				mDragging = false;
				if (mDragListener != null) mDragListener.notifyDragComplete();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
