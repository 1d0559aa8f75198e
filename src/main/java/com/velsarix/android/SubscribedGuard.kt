/*
 * Wraps an SDK action so it runs only while the settings manager reports the user as subscribed.
 */
package com.velsarix.android

class SubscribedGuard(private val action: (PushSDK) -> Unit) : Function1<PushSDK, Unit> {
    override fun invoke(sdk: PushSDK) {
        if (sdk.settingsManager.isSubscribed()) {
            action(sdk)
            return
        }
        Log.warn("User is not currently subscribed and can not use this method.")
    }
}
