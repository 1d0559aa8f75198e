package com.quadator.connatixplayersdk.internal

import android.util.Log

/**
 * The SDK's log: every line goes to the device log under the caller's tag.
 */
object Logger {
    fun log(level: LogLevel, tag: String, message: String) {
        Log.println(level.priority, tag, message)
    }
}
