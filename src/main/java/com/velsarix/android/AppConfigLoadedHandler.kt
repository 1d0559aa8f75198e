/*
 * Forwards a loaded application config to the SDK as the handler for the initial config load
 * completing.
 */
package com.velsarix.android

import com.velsarix.android.models.PNApplicationConfig

class AppConfigLoadedHandler(private val sdk: PushSDK) : Function1<PNApplicationConfig, Unit> {
    override fun invoke(config: PNApplicationConfig) {
        sdk.handleSDKAppConfigInitialLoadCompleted(config)
    }
}
