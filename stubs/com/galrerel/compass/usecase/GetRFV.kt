// Stand-in for the Compass page-view analytics SDK (no registry serves it): the reader's
// recency-frequency-volume query, built from the stores and the server client.
package com.galrerel.compass.usecase

import com.galrerel.compass.api.ApiClient
import com.galrerel.compass.storage.SessionStorage
import com.galrerel.compass.storage.Storage

class GetRFV(val storage: Storage, val sessionStorage: SessionStorage, val apiClient: ApiClient)
