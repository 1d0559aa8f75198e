package com.quadator.connatixplayersdk.internal.imasdk

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger

/**
 * An ad that failed to load or play is logged and its player hidden.
 */
class IMAPlayerEventListener(private val controller: IMAPlayerController) : AdErrorEvent.AdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
        Logger.log(LogLevel.ERROR, "IMAPlayerController", "IMA AD ERROR for ${controller.playerId}: ${event.error.message}")
        controller.hide()
    }
}
