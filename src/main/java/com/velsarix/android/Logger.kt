package com.velsarix.android

/** The SDK's debug messages, written to logcat. */
internal object Logger {
    fun debug(message: String) {
        android.util.Log.d("PushSDK", message)
    }
}
