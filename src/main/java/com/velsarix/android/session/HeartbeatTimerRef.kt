/*
 * Runs on each heartbeat tick and decides whether a new session begins. It reads the configured
 * timeout and time zone, compares the last-touched time with now, touches the store, and tracks
 * SESSION_START when the session has expired. Otherwise it tracks SESSION_HEARTBEAT. The
 * pending-start flag is cleared on every tick, and the notifier is always told whether a session
 * started.
 */
package com.velsarix.android.session

import com.velsarix.android.PeriodicTimer
import com.velsarix.android.enums.PNTrackedEventAction
import java.util.Date
import java.util.TimeZone

internal class HeartbeatTimerRef(private val manager: PNSessionManager) : (PeriodicTimer) -> Unit {
    override fun invoke(p1: PeriodicTimer) {
        var isNewSession = false
        this.manager.configProvider.configStore.getConfig()?.let {
            val sessionConfig = it.sessionConfig
            val timeoutTime = if (sessionConfig != null && sessionConfig.timeout != null) {
                // The timeout is configured in seconds, so 60 becomes 60000 ms. With no timeout
                // configured, the default is 30 minutes, or 1,800,000 ms.
                sessionConfig.timeout.seconds.toLong() * 1000
            } else {
                30 * 60 * 1000L
            }
            val timeZone = TimeZone.getTimeZone(sessionConfig?.timeZone ?: "America/Chicago")
            val currentDate = Date()
            // This must be read before touch() below, which replaces the last-touched time this
            // comparison depends on.
            val previousTouch = this.manager.sessionStore.getLastTouched()
            val touchExpires = previousTouch?.let { Date(it.time + timeoutTime) }
            val previousTouchWithTimezoneOffset = previousTouch?.let { Date(it.time + timeZone.getOffset(it.time) ) }
            val currentDateWithTimezoneOffset = Date(currentDate.time + timeZone.getOffset(currentDate.time))

            // An elapsed timeout only counts while a session start is pending
            val pastTimeout =
                touchExpires?.let { this.manager.sessionStartPending && it < currentDate }

            // True when both times, shifted by the zone offset, fall on different calendar days.
            // So crossing midnight expires a session even within the timeout.
            val pastOneDay = previousTouchWithTimezoneOffset?.let {
                (currentDateWithTimezoneOffset.year != it.year) || (currentDateWithTimezoneOffset.month != it.month) || (currentDateWithTimezoneOffset.date != it.date)
            }

            val isExpired = previousTouch == null || (pastTimeout != null && pastTimeout) || (pastOneDay != null && pastOneDay)

            this.manager.sessionStore.touch()
            if (isExpired) {
                isNewSession = true
                this.manager.eventTracker.track(PNTrackedEventAction.SESSION_START)
            } else {
                isNewSession = false
            }
        }

        // Also cleared when no config exists; in that case no start is tracked and a heartbeat is.
        this.manager.sessionStartPending = false

        this.manager.sessionStateNotifier.notify(isNewSession)

        if (!isNewSession) {
            this.manager.eventTracker.track(PNTrackedEventAction.SESSION_HEARTBEAT)
        }
    }
}
