package com.velsarix.android

/** The SDK's messages for the app developer, written to logcat. */
internal object Log {
    private const val TAG = "PushSDK"

    fun error(message: String) {
        android.util.Log.e(TAG, message)
    }

    fun warn(message: String) {
        android.util.Log.w(TAG, message)
    }

    fun info(message: String) {
        android.util.Log.i(TAG, message)
    }
}
