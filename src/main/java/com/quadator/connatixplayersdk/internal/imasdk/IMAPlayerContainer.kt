/*
 * Plays one ad at a time for the ad SDK. videoAdPlayer builds an IMAAdVideoView on each loadAd and
 * drives it. The view reports start, pause, resume, end and error back through the
 * IMAAdVideoViewDelegate methods. Those methods pass each state on to the registered callbacks and
 * listeners, start or stop the 250 ms progress timer, and tell the weakly held delegate whether an
 * ad is ready.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.lang.ref.WeakReference
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * Hosts one ad: the surface the ad video plays on, the UI container the ad SDK draws over it, and
 * the VideoAdPlayer the ad SDK drives. Progress is reported to the ad SDK's callbacks every 250 ms
 * while the ad plays.
 */
class IMAPlayerContainer(context: Context) : FrameLayout(context), IMAAdVideoViewDelegate {
    /**
     * Held weakly so the container does not keep its owner alive; each call through it is skipped
     * when no owner was set or the owner is gone.
     */
    private var delegate: WeakReference<out IMAPlayerContainerDelegate?> = WeakReference(null)

    val adUIContainer: FrameLayout = FrameLayout(context)
    val callbacks: MutableList<VideoAdPlayer.VideoAdPlayerCallback> = mutableListOf()
    val listeners: MutableList<IMAAdVideoViewDelegate> = mutableListOf()
    var adMediaInfo: AdMediaInfo? = null
    var adPodInfo: AdPodInfo? = null
    var adVideoView: IMAAdVideoView? = null
    var timer: Timer? = null

    val videoAdPlayer: VideoAdPlayer = object : VideoAdPlayer {
        override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
            this@IMAPlayerContainer.adMediaInfo = adMediaInfo
            this@IMAPlayerContainer.adPodInfo = adPodInfo
            // A new load drops the previous ad's view. The new view goes in at index 0, so the
            // adUIContainer added in init stays drawn above the video.
            adVideoView?.let { removeView(it) }
            val view = IMAAdVideoView(context)
            view.delegate = WeakReference(this@IMAPlayerContainer)
            view.setVideoPath(adMediaInfo.url)
            addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            adVideoView = view
            delegate.get()?.setReady(true)
            callbacks.forEach { it.onLoaded(adMediaInfo) }
        }

        override fun playAd(adMediaInfo: AdMediaInfo) {
            // With no loaded view the play request is ignored. A position past 0 means the ad was
            // paused earlier, so it resumes instead of starting over.
            val view = adVideoView ?: return
            view.alpha = 1.0f
            if (view.currentPosition > 0) view.resume() else view.start()
        }

        override fun pauseAd(adMediaInfo: AdMediaInfo) {
            adVideoView?.pause()
        }

        override fun stopAd(adMediaInfo: AdMediaInfo) {
            // Stopping leaves the view in place; only release removes it and clears adVideoView.
            stopProgress()
            adVideoView?.stopPlayback()
            delegate.get()?.setReady(false)
        }

        override fun release() {
            stopProgress()
            adVideoView?.let { removeView(it) }
            adVideoView = null
        }

        override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks.add(callback)
        }

        override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks.remove(callback)
        }

        override fun getAdProgress(): VideoProgressUpdate {
            val view = adVideoView
            // A duration of 0 or less means the video is not prepared yet. Otherwise, for example,
            // 5000 ms into a 30000 ms ad is reported as (5000, 30000).
            if (view == null || view.duration <= 0) return VideoProgressUpdate.VIDEO_TIME_NOT_READY
            return VideoProgressUpdate(view.currentPosition.toLong(), view.duration.toLong())
        }

        override fun getVolume(): Int = adVideoView?.getVolume() ?: IMAAdVideoView.INITIAL_VALUE
    }

    init {
        addView(adUIContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setDelegate(delegate: WeakReference<out IMAPlayerContainerDelegate?>) {
        this.delegate = delegate
    }

    /** volume is 0..1; the ad SDK's callbacks hear it as a percentage. */
    fun setVolume(volume: Float) {
        adVideoView?.setVolume(volume)
        // The view takes the new volume even before any ad is loaded, but callbacks are told only
        // once loadAd has set adMediaInfo; a volume of 0.5 reaches them as 50.
        val info = adMediaInfo ?: return
        callbacks.forEach { it.onVolumeChanged(info, (volume * 100).toInt()) }
    }

    private fun startProgress() {
        // Cancelling the old timer first keeps a second one from running alongside it. The timer
        // thread posts each tick to the view's UI thread, and the first report comes 250 ms after
        // the start.
        stopProgress()
        val info = adMediaInfo ?: return
        timer = Timer().apply {
            schedule(timerTask {
                post {
                    val progress = videoAdPlayer.adProgress
                    callbacks.forEach { it.onAdProgress(info, progress) }
                }
            }, PROGRESS_INTERVAL_MS, PROGRESS_INTERVAL_MS)
        }
    }

    private fun stopProgress() {
        timer?.cancel()
        timer = null
    }

    override fun onStart() {
        adMediaInfo?.let { info -> callbacks.forEach { it.onPlay(info) } }
        startProgress()
        listeners.forEach { it.onStart() }
    }

    override fun onPause() {
        // Progress reports stop while the ad is paused and start again in onResume.
        stopProgress()
        adMediaInfo?.let { info -> callbacks.forEach { it.onPause(info) } }
        listeners.forEach { it.onPause() }
    }

    override fun onResume() {
        adMediaInfo?.let { info -> callbacks.forEach { it.onResume(info) } }
        startProgress()
        listeners.forEach { it.onResume() }
    }

    override fun onCompleted() {
        stopProgress()
        // The end of an ad and an error both mark the delegate not ready, as stopAd does.
        delegate.get()?.setReady(false)
        adMediaInfo?.let { info -> callbacks.forEach { it.onEnded(info) } }
        listeners.forEach { it.onCompleted() }
    }

    override fun onError() {
        stopProgress()
        delegate.get()?.setReady(false)
        adMediaInfo?.let { info -> callbacks.forEach { it.onError(info) } }
        listeners.forEach { it.onError() }
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 250L
    }
}
