package com.velsarix.android

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

// Waits 15 seconds, then notifies the app message controller without a result
internal class LoadTimeoutTask(private val sdk: PushSDK) {
    suspend operator fun invoke() {
        delay(15.seconds)
        // Does nothing if no controller has been set by then.
        sdk.appMessageController?.finishLoading(null)
    }
}
