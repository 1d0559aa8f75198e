package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, while cropping is enabled, scales its image to fill the view and keeps the
 * image's top edge (cutting off the bottom or both sides), as centre-crop would keep its middle.
 */
public class TopCropImageView extends AppCompatImageView {

	private boolean mCroppingEnabled;

	public TopCropImageView(Context context) {
		this(context, null);
	}

	public TopCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCroppingEnabled(boolean enabled) {
		mCroppingEnabled = enabled;
		if (enabled) setScaleType(ScaleType.MATRIX);
		applyTopCrop();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		applyTopCrop();
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		applyTopCrop();
	}

	private void applyTopCrop() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (!mCroppingEnabled || drawable == null || viewWidth <= 0 || viewHeight <= 0) return;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) return;
		float scale = Math.max((float) viewWidth / width, (float) viewHeight / height);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - width * scale) / 2f, 0f);
		setImageMatrix(matrix);
	}
}
