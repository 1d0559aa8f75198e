// Stand-in for the Compass page-view analytics SDK (no registry serves it): where its parts are
// made, each once on first use.
package com.galrerel.compass.di

import com.galrerel.compass.api.ApiClient
import com.galrerel.compass.core.ping.IngestPingEmitter
import com.galrerel.compass.storage.SessionStorage
import com.galrerel.compass.storage.Storage

object CompassComponent {
    val apiClient: Lazy<ApiClient> = lazy { ApiClient("127.0.0.1") }
    val storage: Lazy<Storage> = lazy { Storage() }
    val sessionStorage: Lazy<SessionStorage> = lazy { SessionStorage() }
    val pingEmitter: Lazy<IngestPingEmitter> = lazy { IngestPingEmitter(storage.value, apiClient.value) }
}
