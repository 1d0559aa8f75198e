package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** The reader's menu: the menu layout (getLayout) inflated into this view. */
public class PSMenuView extends FrameLayout {

	public PSMenuView(Context context) {
		this(context, null);
	}

	public PSMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getLayout() != 0) LayoutInflater.from(context).inflate(getLayout(), this, true);
	}

	/** The menu's layout; 0 leaves the view empty. */
	public int getLayout() {
		return 0;
	}
}
