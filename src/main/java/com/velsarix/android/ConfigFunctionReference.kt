/*
 * Adapts the SDK's onConfigLoaded into a plain function value that takes the loaded application
 * config.
 */
package com.velsarix.android

import com.velsarix.android.models.PNApplicationConfig

internal class ConfigFunctionReference(private val sdk: PushSDK) :
    (PNApplicationConfig) -> Unit {
    override fun invoke(config: PNApplicationConfig) {
        sdk.onConfigLoaded(config)
    }
}
