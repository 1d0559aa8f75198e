/*
 * Callback for a controller load that logs any error and still passes the controller on to the
 * handler.
 */
package com.velsarix.android

import com.velsarix.android.appmessages.AppMessageController

internal class ControllerLoadCallback(private val handler: SdkLoadedHandler) : Function2<AppMessageController, Throwable?, Unit> {
    override fun invoke(controller: AppMessageController, e: Throwable?) {
        if (e != null) {
            Log.error(e.toString())
        }
        // This runs even when an error was logged.
        handler(controller)
    }

}
