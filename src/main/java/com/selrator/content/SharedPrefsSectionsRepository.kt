/*
 * Keeps the recent sections as a comma-separated list of ids in the "ui_cache" preferences. The
 * list is read lazily once and resolved against app.arcSections; callers change the returned list
 * and then call save to write it back.
 */
package com.selrator.content

import android.content.Context
import com.dorbeza.LatApp

class SharedPrefsSectionsRepository(app: LatApp) : RecentSectionsRepository {
    private val context = app.applicationContext
    val prefsKey = "recent_sections"
    /**
     * Blank and unknown entries are dropped, so "a, ,/b" yields the sections for "a" and for "/b"
     * or "b", where they exist.
     */
    private val recentSectionsLazy by lazy {
        context.getSharedPreferences("ui_cache", Context.MODE_PRIVATE)
                .getString(prefsKey, "")
                .orEmpty()
                .split(",")
                .map { it.trim() }
                .filterNot { it.isBlank() }
                .mapNotNull {
                    // Paths may be stored with or without a leading slash
                    app.arcSections[it] ?: app.arcSections[it.removePrefix("/")]
                }.toMutableList()

    }
    override fun getRecentSections() = recentSectionsLazy

    /** Stores the list as it is now. */
    fun save() {
        // Writes ids rather than paths; apply saves in the background.
        context.getSharedPreferences("ui_cache", Context.MODE_PRIVATE).edit()
                .putString(prefsKey, recentSectionsLazy.joinToString(",") { it.id }).apply()
    }
}
