package com.selrator.sync

/** Implemented by an application that can download content for offline reading. */
interface SyncerProvider {
    val syncer: Syncer
}
