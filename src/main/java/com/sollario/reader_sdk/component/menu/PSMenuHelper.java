package com.sollario.reader_sdk.component.menu;

import android.view.View;
import android.view.ViewGroup;

/** Helpers for the reader's menus. */
public final class PSMenuHelper {

	private PSMenuHelper() {
	}

	/** Gives the menu view its layout params. */
	public static void applyLayoutParams(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
	}
}
