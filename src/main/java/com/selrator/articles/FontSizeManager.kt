package com.selrator.articles

import android.content.Context
import androidx.preference.PreferenceManager
import com.evrerel.text.FontSizeDialog
import com.evrerel.text.GlobalFontAdjustmentSpan

/**
 * The app's article text size keeper, shared through the service locator; the article pager holds
 * it while it is open and has it apply the size chosen in the settings to the article text.
 */
class FontSizeManager {

    /** Scales the article text (through [GlobalFontAdjustmentSpan]) by the settings' text size. */
    fun apply(context: Context) {
        val index = PreferenceManager.getDefaultSharedPreferences(context).getInt(FontSizeDialog.KEY_FONT_SIZE, 1)
        GlobalFontAdjustmentSpan.scale = SCALES[index.coerceIn(SCALES.indices)]
    }

    companion object {
        /** Small, medium, large and extra large (R.array.font_sizes). */
        private val SCALES = floatArrayOf(0.85f, 1f, 1.2f, 1.4f)
    }
}
