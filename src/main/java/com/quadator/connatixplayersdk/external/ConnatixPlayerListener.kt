/*
 * Receives each PlayerEvent that the player forwards to the app.
 */
package com.quadator.connatixplayersdk.external

interface ConnatixPlayerListener {
    fun onPlayerEvent(event: PlayerEvent)
}
