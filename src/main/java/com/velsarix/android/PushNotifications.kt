package com.velsarix.android

import com.velsarix.android.enums.PNSubscriberStatus

/**
 * The SDK's push API for the app and its pages: pausing and resuming a subscribed user's
 * notifications, and the user's state.
 */
class PushNotifications {
    fun pause() = PushSDK.run(SubscribedGuard(SoftUnsubscribeAction))

    fun resume() = PushSDK.run(SubscribedGuard(SoftResubscribeAction))

    fun isSubscribed(): Boolean = PushSDK.instance?.settingsManager?.isSubscribed() ?: false

    fun isPaused(): Boolean =
        PushSDK.instance?.settingsManager?.store?.preferences?.getBoolean("_pnSoftUnsubscribe", false) ?: false

    /** The user may be asked for push permission only while they have not answered. */
    fun isEligibleToPrompt(): Boolean =
        PushSDK.instance?.settingsManager?.getSubscriberStatus() == PNSubscriberStatus.NOT_DETERMINED
}
