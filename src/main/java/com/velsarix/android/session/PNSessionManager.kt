/*
 * Holds the shared state that the session timer callbacks work on. That is two preference-backed
 * session stores built from the same settings manager and context, the config provider, the event
 * tracker, the notifier, a pending-start flag and an optional heartbeat timer. getSessionForScope
 * maps each of the four scopes to one of the two stores.
 */
package com.velsarix.android.session

import android.content.Context
import com.velsarix.android.EventTracker
import com.velsarix.android.PeriodicTimer
import com.velsarix.android.PNSettingsManager
import com.velsarix.android.SessionStateNotifier
import com.velsarix.android.enums.PNSessionScope
import com.velsarix.android.providers.ConfigProvider

internal class PNSessionManager(
    context: Context,
    manager: PNSettingsManager,
    val configProvider: ConfigProvider,
    val eventTracker: EventTracker,
    val sessionStateNotifier: SessionStateNotifier,
) {
    val sessionStore: AppLifetimeSession = AppLifetimeSession(manager, context)
    val appMessageSession: SessionTimeSession = SessionTimeSession(manager, context)
    var sessionStartPending = false
    var heartbeatTimer: PeriodicTimer? = null

    fun getSessionForScope(scope: PNSessionScope): SessionState = when (scope) {
        PNSessionScope.AppLifetime -> this.sessionStore
        PNSessionScope.SessionTime -> this.appMessageSession
        PNSessionScope.Counted -> this.sessionStore
        PNSessionScope.CountedWithTime -> this.appMessageSession
    }
}
