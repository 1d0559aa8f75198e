package com.velsarix.android

/** The SDK's debug log; it writes only when debug logging is on. */
class PNLogger(private val enabled: Boolean) {
    fun d(message: String) {
        if (enabled) android.util.Log.d("PushSDK", message)
    }
}
