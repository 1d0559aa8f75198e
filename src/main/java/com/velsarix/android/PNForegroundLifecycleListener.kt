package com.velsarix.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the app process to the foreground and back: in the foreground the session runtime
 * timers and the heartbeat run, and the next heartbeat may start a new session; in the background
 * they stop.
 */
class PNForegroundLifecycleListener(private val sdk: PushSDK) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val sessionManager = sdk.sessionManager
        sessionManager.sessionStartPending = true
        sessionManager.sessionStore.timer.start()
        sessionManager.appMessageSession.timer.start()
        sessionManager.heartbeatTimer?.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        val sessionManager = sdk.sessionManager
        sessionManager.sessionStore.timer.stop()
        sessionManager.appMessageSession.timer.stop()
        sessionManager.heartbeatTimer?.stop()
    }
}
