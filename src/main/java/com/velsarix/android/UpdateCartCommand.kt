/*
 * Tracks an UPDATE_CART event once an e-commerce config is available.
 */
package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction
import com.velsarix.android.models.PNECommConfig
import com.velsarix.android.models.PNECommItem

class UpdateCartCommand(
    private val sdk: PushSDK,
    private val items: List<PNECommItem>
) : Function1<PNECommConfig, Unit> {
    override fun invoke(config: PNECommConfig) {
        // The properties have one key, the config item type's value. It maps to one {id, quantity}
        // map per cart item, so two items give a two-entry list.
        sdk.eventTracker.track(PNTrackedEventAction.UPDATE_CART, mapOf(config.itemType().value to items.map {
            mapOf(
                "id" to it.id,
                "quantity" to it.quantity
            )
        }))
    }
}
