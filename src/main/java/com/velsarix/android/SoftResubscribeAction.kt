/*
 * Clears the soft-unsubscribe preference flag if it is set, and tracks a SOFT_RESUBSCRIBE event.
 */
package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction

object SoftResubscribeAction : Function1<PushSDK, Unit> {
    override fun invoke(sdk: PushSDK) {
        val subMgr = sdk.settingsManager
        // A missing flag counts as false, so a user never soft-unsubscribed only gets the info
        // log.
        if (!subMgr.store.preferences.getBoolean("_pnSoftUnsubscribe", false)) {
            Log.info("The user is not in a soft unsubscribe status.")
        } else {
            Log.info("The user's notifications have been resumed.")
            // The event is tracked before the flag is cleared.
            sdk.eventTracker.track(PNTrackedEventAction.SOFT_RESUBSCRIBE, null)
            subMgr.store.applyValue(false, "_pnSoftUnsubscribe")
        }
    }

}
