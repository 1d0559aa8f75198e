/*
 * Resolves colour names to colour ints and font names to Typefaces for the reader's views.
 * findColor asks PSConfigManager for the config on each call, so a config loaded later applies to
 * the next lookup. getColor and the three-argument applyBackgroundColor fall back to a given
 * default. Fonts are probed in the assets on every getFont call and are not cached.
 */
package com.sollario.reader_sdk.component.styling;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollario.reader_sdk.component.config.PSConfigManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.utilities.ColourUtils;

import java.io.IOException;

/**
 * Looks a colour name up in the current config's "colors", then among the app's colour
 * resources. Fonts are the app's assets fonts/&lt;name&gt;.ttf or .otf. A colour name that is not
 * found leaves a view's colour unchanged.
 */
public class PSStylingManager implements IStylingManager {

	private final Context mContext;
	private final PSConfigManager mConfigManager;

	public PSStylingManager(Context context, PSConfigManager configManager) {
		mContext = context;
		mConfigManager = configManager;
	}

	private Integer findColor(String name) {
		if (TextUtils.isEmpty(name)) return null;
		PSConfig config = mConfigManager.getConfig();
		// containsKey means a name listed in the config is answered from the config alone,
		// whatever its value parses to; the resources are then not tried.
		if (config != null && config.colors != null && config.colors.containsKey(name)) {
			return ColourUtils.parseColour(config.colors.get(name));
		}
		// getIdentifier returns 0 when the app's package has no colour resource of that name,
		// which gives null here.
		int id = mContext.getResources().getIdentifier(name, "color", mContext.getPackageName());
		return id != 0 ? mContext.getColor(id) : null;
	}

	@Override
	public int getColor(String name, int defaultColor) {
		Integer color = findColor(name);
		return color != null ? color : defaultColor;
	}

	@Override
	public void applyBackgroundColor(View view, String name, int defaultColor) {
		// Unlike the two-argument form, this always sets a background and uses the default when
		// the name is not found.
		if (view != null) view.setBackgroundColor(getColor(name, defaultColor));
	}

	@Override
	public void applyBackgroundColor(View view, String name) {
		Integer color = findColor(name);
		if (view != null && color != null) view.setBackgroundColor(color);
	}

	@Override
	public void applyTextColor(View view, String name) {
		Integer color = findColor(name);
		if (view instanceof TextView && color != null) ((TextView) view).setTextColor(color);
	}

	@Override
	public void applyImageTint(View view, String name) {
		Integer color = findColor(name);
		// SRC_IN paints the colour over the image's opaque areas and keeps its transparency.
		if (view instanceof ImageView && color != null) ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	@Override
	public Typeface getFont(String name) {
		if (TextUtils.isEmpty(name)) return null;
		for (String extension : new String[]{".ttf", ".otf"}) {
			String path = "fonts/" + name + extension;
			try {
				// Opening and closing the asset checks that it exists; ".ttf" is tried first, so
				// it wins when both files exist.
				mContext.getAssets().open(path).close();
				return Typeface.createFromAsset(mContext.getAssets(), path);
			} catch (IOException e) {
				// not this one
			}
		}
		// Reached when the name is empty or neither font file exists.
		return null;
	}
}
