package com.selrator.sync

/** Downloads the sections chosen for offline reading. */
interface Syncer {
    /** Runs a download now, on the calling thread. */
    fun syncNow()
}
