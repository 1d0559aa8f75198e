package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction
import com.velsarix.android.models.PNECommConfig
import com.velsarix.android.models.PNECommItem

/**
 * Tracks one ADD_TO_CART event keyed by the config's item type value; each item keeps only id and
 * quantity, and null items are left out.
 */
class AddToCartCommand(private val sdk: PushSDK, private val items: List<PNECommItem?>) : (PNECommConfig) -> Unit {
    override fun invoke(config: PNECommConfig) {
        sdk.eventTracker.track(PNTrackedEventAction.ADD_TO_CART, mapOf(config.itemType().value to items.filterNotNull().map {
            mapOf("id" to it.id, "quantity" to it.quantity)
        }))
    }
}
