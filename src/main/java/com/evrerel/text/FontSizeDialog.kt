package com.evrerel.text

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.freerange360.mpp.NYDN.R

/**
 * The article text size chooser: one choice per entry of R.array.font_sizes. The chosen index is
 * kept in the default preferences and handed to the listener.
 */
class FontSizeDialog(private val context: Context?, private val listener: OnFontSizeChangedListener) {

    interface OnFontSizeChangedListener {
        fun onFontSizeChanged(index: Int)
    }

    fun show() {
        val ctx = context ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        AlertDialog.Builder(ctx)
            .setTitle(R.string.font_size_title)
            .setSingleChoiceItems(R.array.font_sizes, prefs.getInt(KEY_FONT_SIZE, 1)) { dialog, which ->
                prefs.edit().putInt(KEY_FONT_SIZE, which).apply()
                listener.onFontSizeChanged(which)
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        const val KEY_FONT_SIZE = "font_size_index"
    }
}
