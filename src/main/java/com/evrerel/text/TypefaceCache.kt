package com.evrerel.text

import android.content.Context
import android.graphics.Typeface

/**
 * Hands out fonts by name, loading each once: a font file in the app's assets, or else the
 * system font family of that name (such as "sans-serif-medium").
 */
object TypefaceCache {
    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(context: Context, name: String): Typeface = synchronized(cache) {
        cache.getOrPut(name) {
            try {
                Typeface.createFromAsset(context.applicationContext.assets, name)
            } catch (e: RuntimeException) {
                Typeface.create(name, Typeface.NORMAL)
            }
        }
    }
}
