/*
 * Runs once the app message controller is ready: it stores the controller on the SDK and, the
 * first time only, marks the SDK loaded and drains the queued actions.
 */
package com.velsarix.android

import com.velsarix.android.appmessages.AppMessageController
import com.velsarix.android.models.PNApplicationConfig

internal class SdkLoadedHandler(private val sdk: PushSDK, config: PNApplicationConfig) :
    (AppMessageController) -> Unit {
    override fun invoke(messagesController: AppMessageController) {
        sdk.appMessageController = messagesController

        // Runs the actions queued before the SDK finished loading
        if (!sdk.loaded) {
            // Later calls see loaded as true and only replace the stored controller.
            sdk.loaded = true
            val iterator = PushSDK.pendingActions.iterator()
            while (iterator.hasNext()) {
                iterator.next()(sdk)
                iterator.remove()
            }

            if (sdk.debugLogging) Logger.debug("SDK Load Completed")
        }
    }
}
