package com.quadator.connatixplayersdk.internal

/**
 * Severity of an SDK log line; each level maps to the matching android.util.Log priority.
 */
enum class LogLevel(val priority: Int) {
    DEBUG(android.util.Log.DEBUG),
    ERROR(android.util.Log.ERROR)
}
