package com.quadator.connatixplayersdk.internal.imasdk

import android.media.MediaPlayer

/**
 * The ad video could not be played; the error is handled here, so no platform dialog is shown.
 */
class AdErrorListener(private val view: IMAAdVideoView) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        view.pendingVolumeSetter = null
        view.delegate.get()?.onError()
        return true
    }
}
