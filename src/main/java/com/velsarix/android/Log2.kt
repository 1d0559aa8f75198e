package com.velsarix.android

import android.util.Log

/**
 * The SDK's debug log, written to logcat under its own tag.
 */
object Log2 {
    private const val TAG = "Log2"

    val instance: Log2
        get() = this

    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
