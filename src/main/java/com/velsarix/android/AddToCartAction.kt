/*
 * Packs the given items into an add-to-cart command and hands it to PushSDK.execute as a named
 * task.
 */
package com.velsarix.android

import com.velsarix.android.models.PNECommItem

internal class AddToCartAction(private val items: List<PNECommItem?>) :
    (PushSDK) -> Unit {
    override fun invoke(sdk: PushSDK) {
        val command = AddToCartCommand(sdk, items)
        PushSDK.execute(SdkTask("addToCart(items:)", command))
    }
}
