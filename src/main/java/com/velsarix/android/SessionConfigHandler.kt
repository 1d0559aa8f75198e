/*
 * When a config loads, starts the session heartbeat unless the config flags limit tracking to
 * subscribers and this user is not subscribed. An existing timer is started again, which does
 * nothing if it is already running. If there is no timer, one is built under the session manager's
 * lock; it starts at construction and runs HeartbeatTimerRef every 60 seconds.
 */
package com.velsarix.android

import com.velsarix.android.models.PNApplicationConfig
import com.velsarix.android.session.HeartbeatTimerRef

class SessionConfigHandler(private val sdk: PushSDK) : (PNApplicationConfig) -> Unit {
    override fun invoke(config: PNApplicationConfig) {
        val sessionManager = sdk.sessionManager

        val sessionOnly = config.flags.contains("SUBSCRIBER_SESSION_TRACKING_ONLY")
        val subscribed = sdk.settingsManager.isSubscribed()

        // Sessions are tracked unless tracking is limited to subscribers and the user is not one
        if (!sessionOnly || subscribed) {
            val heartbeatTimer = sessionManager.heartbeatTimer
            val started = heartbeatTimer?.start()

            // started is null only when heartbeatTimer is null, since start itself returns Unit.
            if (started == null) {
                synchronized(sessionManager) {
                    val heartbeatCallback = HeartbeatTimerRef(sessionManager)

                    sessionManager.heartbeatTimer =
                        PeriodicTimer(
                            action = heartbeatCallback,
                            intervalSeconds = 60L,
                            restart = true,
                        )
                }
            }
        }
    }
}
