package com.sollario.timessdk.sdk.manager.tracking

/**
 * The SDK's tracking manager as the SDK drives it: configured with the app's tracking id and key
 * from the config, then started.
 */
interface ISdkTrackingManager {
    fun configure(trackingId: String?, trackingKey: String?)

    fun start()
}
