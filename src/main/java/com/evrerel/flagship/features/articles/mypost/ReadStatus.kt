package com.evrerel.flagship.features.articles.mypost

import android.content.SharedPreferences
import com.evrerel.flagship.features.pagebuilder.defaultArticleReadStatus
import rx.Scheduler
import java.util.Date

/**
 * Records the article's read status under its id, with the time it was read (now when no time is
 * given). A null id records nothing.
 */
fun saveArticleReadStatus(preferences: SharedPreferences, articleId: String?, timestamp: Date?, status: String) {
    if (articleId == null) return
    preferences.edit()
        .putString(articleId, status)
        .putLong("$articleId.timestamp", (timestamp ?: Date()).time)
        .apply()
}

/** Marks the article read, writing the mark on the given scheduler. */
fun SharedPreferences.markRead(articleId: String, timestamp: Date?, scheduler: Scheduler) {
    val worker = scheduler.createWorker()
    worker.schedule {
        try {
            saveArticleReadStatus(this, articleId, timestamp, defaultArticleReadStatus)
        } finally {
            worker.unsubscribe()
        }
    }
}
