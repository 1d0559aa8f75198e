/*
 * Extension functions that record when a view id was seen and keep per-id view timestamps in the
 * session's preference store. markSeen writes the last-seen time in epoch seconds, then appends
 * the current millisecond time to a JSON map from id to timestamp list. getLastSeenDate and
 * getViewCountMap read these entries back.
 */
package com.velsarix.android.session

import com.velsarix.android.Log2
import com.velsarix.android.PreferenceStore
import com.velsarix.android.util.JsonUtils
import java.time.Instant
import java.util.Date
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun AppLifetimeSession.getLastSeenDate(viewId: Int?): Date? {
    // A null viewId throws here. A stored value of 120 seconds becomes a Date at 120000 ms.
    val lastSeen = this.store.getLong("am_last_seen_${viewId!!}")

    return if (lastSeen != null) {
        return Date().apply { time = Instant.ofEpochSecond(lastSeen).toEpochMilli() }
    } else {
        null
    }
}

fun SessionState.getViewCounts(): java.util.HashMap<Int, Int> {
    val stored = PreferenceStore.readString(store, "am_view_count") ?: return java.util.HashMap()

    return try {
        // A missing entry or any parse failure yields an empty map; the failure is only logged.
        Json.decodeFromString<java.util.HashMap<Int, Int>>(stored)
    } catch (thr: Throwable) {
        Log2.debug("[${javaClass.simpleName}] Unable to parse stored AppMessage viewed occurrences: $thr")
        java.util.HashMap()
    }

}

fun SessionState.recordView(viewId: Int) {
    val map = this.getViewCountMap().toMutableMap()
    // The timestamp is appended rather than replaced, so the length of an id's list is its view
    // count.
    map[viewId] = (map[viewId] ?: listOf()).toMutableList().apply { add(Date().time) }


    this.store.applyValue(
        key = "am_view_count_map",
        value = JsonUtils.json.encodeToString(map),
    )
}

fun SessionState.getViewCountMap(): Map<Int, List<Long>> {
    return PreferenceStore.readString(store, "am_view_count_map")?.let { JsonUtils.json.decodeFromString<Map<Int, List<Long>>?>(it) } ?: mapOf()
}

fun SessionState.markSeen(viewId: Int) {
    this.store.applyValue(
        key = "am_last_seen_${viewId}",
        value = Instant.now().epochSecond,
    )

    this.recordView(viewId)
}
