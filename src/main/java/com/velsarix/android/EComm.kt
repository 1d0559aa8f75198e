package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction
import com.velsarix.android.models.PNECommItem

/**
 * The SDK's e-commerce API: cart changes and purchases, tracked as events once the SDK has loaded
 * and the app has e-commerce enabled.
 */
class EComm {
    fun clearCart() = PushSDK.run(ClearCartAction)

    fun addToCart(items: List<PNECommItem>) = PushSDK.run(AddToCartAction(items))

    fun updateCart(items: List<PNECommItem>) = PushSDK.run(CartUpdater(items))

    fun trackPurchase() = PushSDK.run(TrackPurchaseCommand)

    fun trackPurchase(items: List<PNECommItem>) = trackPurchase(items, null, null)

    fun trackPurchase(purchaseId: String, items: List<PNECommItem>) = trackPurchase(items, purchaseId, null)

    /** A PURCHASE event listing the items (id and quantity) under the item type, with the id and price when given. */
    fun trackPurchase(items: List<PNECommItem>, purchaseId: String?, priceValue: String?) = PushSDK.run { sdk ->
        PushSDK.execute(SdkTask("trackPurchase(items:)") { config ->
            val data = mutableMapOf<String, Any>(config.itemType().value to items.map { mapOf("id" to it.id, "quantity" to it.quantity) })
            if (purchaseId != null) data["purchaseId"] = purchaseId
            if (priceValue != null) data["priceValue"] = priceValue
            sdk.eventTracker.track(PNTrackedEventAction.PURCHASE, data)
        })
    }
}
