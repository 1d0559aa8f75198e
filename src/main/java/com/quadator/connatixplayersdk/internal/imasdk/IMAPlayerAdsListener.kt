package com.quadator.connatixplayersdk.internal.imasdk

import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent

/**
 * The loaded ad's manager becomes the controller's, for the page's later ad commands.
 */
class IMAPlayerAdsListener(private val controller: IMAPlayerController) : AdsLoader.AdsLoadedListener {
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        controller.adsManager = event.adsManager
    }
}
