package com.velsarix.android

/**
 * Runs an addToCart command for the given items as a named SDK task; items may be null.
 */
internal class AddToCartAction(private val items: List<PNCartItem?>) :
    (PushSDK) -> Unit {
    override fun invoke(sdk: PushSDK) {
        val command = AddToCartCommand(sdk, items)
        PushSDK.execute(SdkTask("addToCart(items:)", command))
    }
}
