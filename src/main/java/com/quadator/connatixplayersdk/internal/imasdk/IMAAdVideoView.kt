/*
 * Plays an ad's video in a VideoView that starts fully transparent, and reports start, pause and
 * resume to a weakly held delegate. The completion and error listeners are fixed in the
 * constructor, and outside callers can't replace them. Volume changes wait until a volume setter
 * is attached, polling on the main thread every 200 ms.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.format.DateUtils
import android.widget.VideoView
import java.lang.ref.WeakReference

class IMAAdVideoView (context: Context) : VideoView(context) {

    /**
     * Held weakly so the view doesn't keep its delegate alive; once the delegate is collected, the
     * callbacks are simply skipped.
     */
    var delegate: WeakReference<IMAAdVideoViewDelegate?> = WeakReference(null)
    /**
     * Null until other code assigns it; setVolume keeps polling until it is set.
     */
    var pendingVolumeSetter: ((Float) -> Unit)? = null

    init {
        this.alpha = 0.0f
        // Registered through super because the overrides below throw, so these stay the only
        // completion and error listeners the view has.
        super.setOnCompletionListener(AdCompletionListener(this))
        super.setOnErrorListener(AdErrorListener(this))
        setOnPreparedListener(AdPreparedListener(this))
    }

    override fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        // don't let anyone set this listener
        throw UnsupportedOperationException()
    }

    override fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        // don't let anyone set this listener
        throw UnsupportedOperationException()
    }

    override fun start() {
        super.start()

        this.delegate.get()?.onStart()
    }

    override fun pause() {
        super.pause()

        this.delegate.get()?.onPause()
    }

    override fun resume() {
        // Resuming goes through start, yet the delegate hears onResume rather than onStart.
        super.start()

        this.delegate.get()?.onResume()
    }

    fun getVolume(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return if (audioManager != null) {
            // Reads the device's music stream, not the level passed to setVolume. For example, 7
            // of 15 gives 7 / 15 * 100 = 46.67, which is truncated to 46.
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
            if (maxVolume > INITIAL_VALUE) {
                (currentVolume / maxVolume * 100 /* in percentage */).toInt()
            } else {
                // no max volume
                INITIAL_VALUE
            }
        } else {
            // no audio manager
            INITIAL_VALUE
        }
    }

    fun setVolume(volume: Float) {
        val volumeSetter = this.pendingVolumeSetter
        if (volumeSetter != null) {
            volumeSetter.invoke(volume)
        } else {
            // the player is not prepared yet, retry later
            val seconds = 0.2
            val delay = (seconds * DateUtils.SECOND_IN_MILLIS).toLong()
            // 0.2 s becomes 200 ms. VolumeSetter calls setVolume again while the setter is still
            // unset, so this retries with no limit.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(VolumeSetter(this, volume), delay)
        }
    }


    companion object {
        const val INITIAL_VALUE = 0
    }
}
