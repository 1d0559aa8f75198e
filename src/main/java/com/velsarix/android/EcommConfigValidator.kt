/*
 * Checks an application config before passing its e-commerce config to the callback.
 */
package com.velsarix.android

import com.velsarix.android.enums.PNECommItemType
import com.velsarix.android.models.PNApplicationConfig
import com.velsarix.android.models.PNECommConfig

class EcommConfigValidator(private val callback: (PNECommConfig) -> Unit) : Function1<PNApplicationConfig, Unit> {
    /**
     * The callback runs only when the feature flag is present, ecommConfig is non-null and its
     * item type is not UNKNOWN. Each other case logs its own warning and returns without calling
     * the callback.
     */
    override fun invoke(config: PNApplicationConfig) {
        if (!config.features.contains("FEAT_DOMAIN_INTEGRATIONS_ECOMM")) {
            return Log.warn("E-Commerce support is not currently enabled for this application")
        }
        val ecommConfig = config.ecommConfig
        if (ecommConfig != null) {
            if (ecommConfig.itemType() != PNECommItemType.UNKNOWN) {
                callback(ecommConfig)
                return
            }
            Log.warn("E-Commerce configuration has unrecognized item type: ${ecommConfig.type}")
            return
        }
        Log.warn("E-Commerce configuration is not defined for this application")
    }

}
