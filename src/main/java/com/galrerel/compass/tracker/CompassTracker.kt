/*
 * Records page views in session storage and sends a page ping for each one. Storage, the ping
 * emitter and the RFV use case are resolved lazily from CompassComponent on first use. The tracker
 * counts as initialized only when session storage holds an epoch; until then setUserType and
 * trackPageView throw IllegalStateException. Each page view first decides from the last ping time
 * whether to clear the session, then resets per-page state and sends the ping.
 */
package com.galrerel.compass.tracker

import com.galrerel.compass.core.model.compass.Page
import com.galrerel.compass.core.model.compass.UserType
import com.galrerel.compass.core.ping.IngestPingEmitter
import com.galrerel.compass.di.CompassComponent
import com.galrerel.compass.storage.SessionStorage
import com.galrerel.compass.storage.Storage
import com.galrerel.compass.tracker.multimedia.MultimediaTracker
import com.galrerel.compass.usecase.GetRFV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object CompassTracker : CompassTracking {

    private val pingEmitter: IngestPingEmitter by lazy {
        CompassComponent.pingEmitter.value
    }

    private val storage: Storage by lazy {
        CompassComponent.storage.value
    }

    val sessionStorage: SessionStorage by lazy { CompassComponent.sessionStorage.value }

    /**
     * Reads CompassComponent directly instead of going through the private lazy fields, so
     * creating it does not depend on them.
     */
    val getRFV: GetRFV by lazy {
        GetRFV(
            storage = CompassComponent.storage.value,
            sessionStorage = CompassComponent.sessionStorage.value,
            apiClient = CompassComponent.apiClient.value
        )
    }

    var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun setUserType(userType: UserType) {
        if (!isInitialized) throw IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called")
        storage.saveUserType(userType)
    }

    fun trackPageView(url: String) {
        if (!isInitialized) throw IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called")

        checkSessionTimeout()

        sessionStorage.setPage(Page(url))
        sessionStorage.clearSpaRefresh()
        sessionStorage.clearVideos()
        sessionStorage.savePageView()

        pingEmitter.sendPagePing(url)
        MultimediaTracker.pingEmitter.clearTimeTracker()
    }

    // Starts a new session when there is no last ping or it is older than 30 minutes
    private fun checkSessionTimeout() {
        storage.readLastPingTime()?.let {
            // Times are in seconds. With now at 10000 s the cutoff is 8200, so a last ping at 8100
            // clears the session and one at 8300 keeps it.
            if (it < ((System.currentTimeMillis() / 1000) - 1800)) {
                sessionStorage.clearSession()
            }
        } ?: run {
            sessionStorage.clearSession()
        }
    }

    val isInitialized: Boolean
        get() = sessionStorage.getEpoch() != null
}
