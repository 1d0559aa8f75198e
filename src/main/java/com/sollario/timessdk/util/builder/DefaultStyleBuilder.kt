package com.sollario.timessdk.util.builder

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * The reader's style for a config that brings none: its colours by name, as the app's colour
 * resources of those names give them ("#AARRGGBB"). Names the app has no colour for are left out.
 */
class DefaultStyleBuilder {
    var context: Context? = null

    fun build(): HashMap<String, String>? {
        val ctx = context ?: return null
        val style = HashMap<String, String>()
        for (name in COLOUR_NAMES) {
            val id = ctx.resources.getIdentifier(name, "color", ctx.packageName)
            if (id != 0) style[name] = String.format("#%08X", ContextCompat.getColor(ctx, id))
        }
        return style
    }

    private companion object {
        val COLOUR_NAMES = arrayOf("reader_primary", "reader_secondary", "reader_text_primary", "progress_bar")
    }
}
