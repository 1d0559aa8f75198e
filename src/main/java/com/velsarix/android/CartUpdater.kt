/*
 * Returns an SDK action that runs an UpdateCartCommand for the given items through
 * PushSDK.execute.
 */
package com.velsarix.android

import com.velsarix.android.models.PNECommItem

class CartUpdater(private val items: List<PNECommItem>) : Function1<PushSDK, Unit> {
    override fun invoke(sdk: PushSDK) {
        PushSDK.execute(SdkTask("updateCart(items:)", UpdateCartCommand(sdk, items)))
    }
}
