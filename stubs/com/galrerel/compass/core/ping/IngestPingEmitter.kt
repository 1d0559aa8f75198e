// Stand-in for the Compass page-view analytics SDK (no registry serves it): the page ping
// emitter. A ping is recorded in the log and its time stored, instead of being sent.
package com.galrerel.compass.core.ping

import android.util.Log
import com.galrerel.compass.api.ApiClient
import com.galrerel.compass.storage.Storage

class IngestPingEmitter(private val storage: Storage, private val apiClient: ApiClient) {
    fun sendPagePing(url: String) {
        storage.saveLastPingTime(System.currentTimeMillis() / 1000)
        Log.d("Compass", "page ping for $url to ${apiClient.host}")
    }
}
