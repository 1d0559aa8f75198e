/*
 * Delayed retry that applies the volume once a setter exists, or else reschedules itself via
 * setVolume.
 */
package com.quadator.connatixplayersdk.internal.imasdk

class VolumeSetter(private val view: IMAAdVideoView, private val volume: Float) : Runnable {
    override fun run() {
        view.pendingVolumeSetter?.invoke(volume) ?: view.setVolume(volume)
    }
}
