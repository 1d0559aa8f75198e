/*
 * Wraps a MediaPlayer so one volume level is applied to both the left and right channels.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.media.MediaPlayer

class PendingVolumeSetter(private val player: MediaPlayer) : (Float) -> Unit {
    override fun invoke(volume: Float) {
        player.setVolume(volume, volume)
    }
}
