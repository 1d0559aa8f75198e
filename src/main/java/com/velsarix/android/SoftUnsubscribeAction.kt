/*
 * Sets the soft-unsubscribe preference flag and tracks a SOFT_UNSUBSCRIBE event, unless the flag
 * is already true.
 */
package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction

object SoftUnsubscribeAction : Function1<PushSDK, Unit> {
    override fun invoke(sdk: PushSDK) {
        val subMgr = sdk.settingsManager
        // A missing flag reads as false, so the first call always pauses.
        if (subMgr.store.preferences.getBoolean("_pnSoftUnsubscribe", false)) {
            Log.info("The user is already in soft unsubscribe status.")
        } else {
            Log.info("The user's notifications have been paused.")
            sdk.eventTracker.track(PNTrackedEventAction.SOFT_UNSUBSCRIBE, null)
            // Calling this again after it has run only logs, and tracks no duplicate event.
            subMgr.store.applyValue(true, "_pnSoftUnsubscribe")
        }
    }

}
