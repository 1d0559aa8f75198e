package com.selrator.sync

import android.content.Context
import com.dorbeza.LatApp
import com.selrator.content.ContentManagerEnvironment

/**
 * The offline-sync choices, kept in the "sync_settings" preferences: per section, whether its
 * articles are downloaded for offline reading (the config's syncByDefault until the user chooses).
 */
class SyncSettings private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("sync_settings", Context.MODE_PRIVATE)

    /** What a sync of the section is to do. */
    class SectionSync(val sectionId: String, val enabled: Boolean)

    /** When the last offline download finished, in epoch milliseconds; -1 when none has. */
    val lastDownloadedTime: Long
        get() = prefs.getLong("last_downloaded_time", -1L)

    fun getSectionSync(sectionId: String, app: LatApp, environment: ContentManagerEnvironment): SectionSync {
        val byDefault = app.configManager.sectionsBarConfig.sections.any { it.sectionId == sectionId && it.syncByDefault }
        return SectionSync(sectionId, prefs.getBoolean("sync_$sectionId", byDefault))
    }

    companion object {
        private var instance: SyncSettings? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): SyncSettings =
            instance ?: SyncSettings(context!!.applicationContext).also { instance = it }
    }
}
