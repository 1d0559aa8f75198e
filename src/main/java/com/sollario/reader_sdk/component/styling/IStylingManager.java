package com.sollario.reader_sdk.component.styling;

import android.graphics.Typeface;
import android.view.View;

/**
 * The reader's named colours and fonts (such as "reader_primary").
 */
public interface IStylingManager {

	/** The colour of that name, or the default when no colour has the name. */
	int getColor(String name, int defaultColor);

	void applyBackgroundColor(View view, String name, int defaultColor);

	void applyBackgroundColor(View view, String name);

	/** Sets the text colour of a TextView; other views are left alone. */
	void applyTextColor(View view, String name);

	/** Tints the image of an ImageView; other views are left alone. */
	void applyImageTint(View view, String name);

	/** The font of that name, or null when the app has none. */
	Typeface getFont(String name);
}
