package com.evrerel.text

import android.content.Context
import android.text.style.TextAppearanceSpan

/**
 * Styles a range of text with a text appearance style resource (size, colour, font and style).
 */
class WpTextAppearanceSpan(context: Context, resourceId: Int) : TextAppearanceSpan(context, resourceId)
