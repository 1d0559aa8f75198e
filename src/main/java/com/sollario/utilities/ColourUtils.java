package com.sollario.utilities;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Parses the colour strings used in the reader's config: "#RRGGBB", "#AARRGGBB", colour names,
 * "rgb(r, g, b)" and "rgba(r, g, b, a)" with an alpha of 0 to 1.
 */
public class ColourUtils {

	/**
	 * Returns the colour, or 0 (transparent) for a null, empty or unreadable string.
	 */
	public static int parseColour(String colour) {
		if (TextUtils.isEmpty(colour)) return 0;
		String value = colour.trim();
		try {
			String lower = value.toLowerCase();
			if (lower.startsWith("rgb")) {
				int open = value.indexOf('(');
				int close = value.lastIndexOf(')');
				String[] parts = value.substring(open + 1, close).split(",");
				int r = Integer.parseInt(parts[0].trim());
				int g = Integer.parseInt(parts[1].trim());
				int b = Integer.parseInt(parts[2].trim());
				int a = 255;
				if (parts.length > 3) {
					a = Math.round(Float.parseFloat(parts[3].trim()) * 255f);
				}
				return Color.argb(a, r, g, b);
			}
			return Color.parseColor(value);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Same as parseColour. */
	public static int getColour(String colour) {
		return parseColour(colour);
	}
}
