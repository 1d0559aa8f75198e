package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction
import com.velsarix.android.models.PNECommConfig

// Tracks a cart update with an empty item list
internal class UpdateCartAction(private val sdk: PushSDK) :
    (PNECommConfig) -> Unit {
    override fun invoke(config: PNECommConfig) {
        // Maps the configured item type to an empty list, the key that an UPDATE_CART lists its
        // items under, which ClearCartAction relies on.
        sdk.eventTracker.track(PNTrackedEventAction.UPDATE_CART, mapOf(config.itemType().value to emptyList<Any>()))
    }
}
