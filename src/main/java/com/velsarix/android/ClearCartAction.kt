/*
 * Runs UpdateCartAction, which tracks an empty cart, as a named SdkTask.
 */
package com.velsarix.android

internal object ClearCartAction : (PushSDK) -> Unit {
    override fun invoke(sdk: PushSDK) {
        PushSDK.execute(SdkTask("clearCart()", UpdateCartAction(sdk)))
    }
}
