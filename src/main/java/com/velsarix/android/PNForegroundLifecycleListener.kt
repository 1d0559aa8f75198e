package com.velsarix.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the app process to the foreground and back: in the foreground the session heartbeat
 * runs and the next heartbeat may start a new session; in the background the heartbeat stops.
 */
class PNForegroundLifecycleListener(private val sdk: PushSDK) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val sessionManager = sdk.sessionManager
        sessionManager.sessionStartPending = true
        sessionManager.heartbeatTimer?.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        sdk.sessionManager.heartbeatTimer?.stop()
    }
}
