package com.quadator.connatixplayersdk.internal.imasdk

import android.view.ViewGroup

/**
 * What an ad controller reports to the player it serves.
 */
interface IMAPlayerControllerDelegate {
    fun onRequestAd(adTagURL: String, playerId: String)

    fun onEvent(eventType: String, payload: String)

    fun onAdDestroyed(playerId: String)

    fun onAdHidden(adContainer: ViewGroup, playerId: String)
}
