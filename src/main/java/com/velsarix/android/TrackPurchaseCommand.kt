package com.velsarix.android

/**
 * Runs PurchaseTracker through PushSDK.runTask under the task label "trackPurchase()".
 */
object TrackPurchaseCommand : Function1<PushSDK, Unit> {
    override fun invoke(sdk: PushSDK) {
        PushSDK.runTask(SdkTask("trackPurchase()", PurchaseTracker(sdk)))
    }

}
