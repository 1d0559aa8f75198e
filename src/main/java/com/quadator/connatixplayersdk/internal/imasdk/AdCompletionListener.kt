package com.quadator.connatixplayersdk.internal.imasdk

import android.media.MediaPlayer

/**
 * The ad video played to its end.
 */
class AdCompletionListener(private val view: IMAAdVideoView) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        view.pendingVolumeSetter = null
        view.delegate.get()?.onCompleted()
    }
}
