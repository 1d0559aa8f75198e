/*
 * Records a PURCHASE event through the SDK's event tracker, with null as its data, each time it is
 * invoked.
 */
package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction
import com.velsarix.android.models.PNECommConfig

// Tracks a purchase event without extra data
internal class PurchaseAction(private val sdk: PushSDK) :
    (PNECommConfig) -> Unit {
    override fun invoke(config: PNECommConfig) {
        sdk.eventTracker.track(PNTrackedEventAction.PURCHASE, null)
    }
}
