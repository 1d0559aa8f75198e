// Stand-in for the Compass page-view analytics SDK (no registry serves it): its reader and
// session stores, kept in memory for the life of the process.
package com.galrerel.compass.storage

import com.galrerel.compass.core.model.compass.Page
import com.galrerel.compass.core.model.compass.UserType

/** What is kept about the reader across sessions. */
class Storage {
    private var userType: UserType? = null
    private var lastPingTime: Long? = null

    fun saveUserType(userType: UserType) {
        this.userType = userType
    }

    /** When the last ping was sent, in epoch seconds; null before the first. */
    fun readLastPingTime(): Long? = lastPingTime

    fun saveLastPingTime(seconds: Long) {
        lastPingTime = seconds
    }
}

/** What is kept about the current session. */
class SessionStorage {
    private var epoch: Long? = null
    private var page: Page? = null
    private var pageViews = 0
    private var spaRefresh = false
    private val videos = mutableListOf<String>()

    fun setPage(page: Page) {
        this.page = page
    }

    fun clearSpaRefresh() {
        spaRefresh = false
    }

    fun clearVideos() {
        videos.clear()
    }

    fun savePageView() {
        pageViews++
    }

    /** Ends the session: the page count starts again and a new epoch begins, if one had begun. */
    fun clearSession() {
        pageViews = 0
        page = null
        if (epoch != null) epoch = System.currentTimeMillis() / 1000
    }

    /** When the session's tracking began, in epoch seconds; null until it is initialized. */
    fun getEpoch(): Long? = epoch
}
