package com.velsarix.android

/**
 * Runs PurchaseAction through PushSDK.execute under the task label "trackPurchase()".
 */
object TrackPurchaseCommand : Function1<PushSDK, Unit> {
    override fun invoke(sdk: PushSDK) {
        PushSDK.execute(SdkTask("trackPurchase()", PurchaseAction(sdk)))
    }

}
