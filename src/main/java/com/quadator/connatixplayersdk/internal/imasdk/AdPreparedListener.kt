package com.quadator.connatixplayersdk.internal.imasdk

import android.media.MediaPlayer

/**
 * Once the ad video is prepared its media player can take a volume, so volume changes go to it
 * from now on.
 */
class AdPreparedListener(private val view: IMAAdVideoView) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        view.pendingVolumeSetter = PendingVolumeSetter(mp)
    }
}
