/*
 * Bridges ad commands from the player page to the IMA SDK for one player id. The constructor
 * builds an AdsLoader over the container's ad UI view and video ad player. handleAdEvent then maps
 * each command onto the AdsManager, the container or the delegate, and sendEvent returns results
 * to the delegate as JSON. The ready flag is shared with the container through the delegate
 * interface and cleared by hide. DESTROY_AD tears down the manager, the loader and the views,
 * after which requestAds has no loader left to use.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalAdEventType
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalGenericPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalInitAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalRequestAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalResizeAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalSetAdVolumePayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import java.lang.ref.WeakReference
import kotlinx.serialization.json.Json

class IMAPlayerController(
    context: Context,
    val container: IMAPlayerContainer,
    val playerId: String,
    volume: Float
) : IMAPlayerContainerDelegate {
    /**
     * Created in init and set to null only by DESTROY_AD.
     */
    var adsLoader: AdsLoader? = null
    /**
     * This class only ever sets it to null, so its value comes from elsewhere; while it is null,
     * INIT, START, PAUSE, RESUME and SKIP change nothing beyond their log line.
     */
    var adsManager: AdsManager? = null
    var delegate: WeakReference<IMAPlayerControllerDelegate?> = WeakReference(null)
    /**
     * Read and written by the container through setReady and isReady; hide also resets it.
     */
    private var isReady: Boolean = false

    init {
        val sdkFactory = ImaSdkFactory.getInstance()
        val imaSettings = sdkFactory.createImaSdkSettings()
        val adUIContainer = container.adUIContainer
        val sdkPlayer = container.videoAdPlayer
        // The ad display container ties the ad UI view and the container's video player to the
        // loader, so IMA renders into them.
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adUIContainer, sdkPlayer)

        // Create the loader with IMA settings.
        val loader = sdkFactory.createAdsLoader(context, imaSettings, adDisplayContainer)
        this.adsLoader = loader

        // Both listener objects receive this controller, so loader results come back to it.
        adsLoader?.addAdErrorListener(IMAPlayerEventListener(this))

        adsLoader?.addAdsLoadedListener(IMAPlayerAdsListener(this))
    }

    // START - IMAPlayerContainerDelegate
    override fun setReady(ready: Boolean) {
        this.isReady = ready
    }

    override fun isReady(): Boolean {
        return this.isReady
    }
    // END - IMAPlayerContainerDelegate

    fun handleAdEvent(event: IMAPlayerAdEvent) {
        val payload = event.payload

        // Branches that check the payload class do nothing when the payload is of another type.
        when (event.type) {
            IMAPlayerAdEventType.INIT -> {
                if (payload is IMAExternalInitAdPayload) {

                    val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()

                    // Uses default rendering settings; the payload's contents are not read.
                    this.adsManager?.init(adsRenderingSettings)

                    val log = "IMA INIT AD for $playerId"
                    Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
                }
            }
            IMAPlayerAdEventType.START -> {
                this.adsManager?.start()

                val log = "IMA START AD for $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            // No SDK call is made here; the stop is only echoed to the delegate as an external
            // STOP event carrying this player id.
            IMAPlayerAdEventType.STOP -> {
                val data = IMAExternalGenericPayload(this.playerId)
                this.sendEvent(IMAExternalAdEventType.STOP, data)

                val log = "IMA AD STOPPED FOR $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            IMAPlayerAdEventType.RESIZE -> {
                // Only logged; the payload is not otherwise used.
                if (payload is IMAExternalResizeAdPayload) {
                    val log = "IMA AD RESIZED FOR $playerId"
                    Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
                }
            }
            IMAPlayerAdEventType.PAUSE -> {
                this.adsManager?.pause()

                val log = "IMA AD PAUSED FOR $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            IMAPlayerAdEventType.RESUME -> {
                this.adsManager?.resume()

                val log = "IMA AD RESUMED FOR $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            IMAPlayerAdEventType.EXPAND -> {
                val log = "IMA AD EXPANDED FOR $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            IMAPlayerAdEventType.COLLAPSE -> {
                val log = "IMA AD COLLAPSED FOR $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            IMAPlayerAdEventType.SKIP -> {
                this.adsManager?.skip()

                val log = "IMA AD SKIPPED FOR $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            IMAPlayerAdEventType.REQUEST_AD -> {
                if (payload is IMAExternalRequestAdPayload) {
                    // tell user the id and adTagUrl
                    this.delegate.get()?.onRequestAd(
                        adTagURL = payload.adTagURL,
                        playerId = payload.playerId
                    )
                }
            }
            IMAPlayerAdEventType.SET_VOLUME -> {
                if (payload is IMAExternalSetAdVolumePayload) {
                    val volume = payload.volume

                    this.container.setVolume(volume)

                    // send the volume change event with the new payload
                    val newPayload = IMAExternalSetAdVolumePayload(this.playerId, volume)
                    // The echoed event carries this controller's playerId rather than the one in
                    // the incoming payload, with the same volume.
                    this.sendEvent(IMAExternalAdEventType.VOLUME_CHANGE, payload = newPayload)

                    val log = "IMA SET AD VOLUME FOR $playerId"
                    Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
                }
            }
            // Teardown order: first the container state and its timer, then the AdsManager, then
            // the loader, and last the view holding the container is detached from its own parent.
            IMAPlayerAdEventType.DESTROY_AD -> {
                // clean up container
                this.container.callbacks.clear()
                this.container.listeners.clear()
                this.container.removeAllViews()
                this.container.adMediaInfo = null
                this.container.adPodInfo = null
                this.container.adVideoView = null
                this.container.timer?.cancel()
                this.container.timer = null

                this.adsManager?.destroy()
                // Nulling the fields turns later manager and loader calls into skipped calls.
                this.adsManager = null

                // clean up loader
                this.adsLoader?.release()
                this.adsLoader = null

                // remove the ad player view from its container
                val adPlayer = this.container.parent
                // The delegate hears onAdDestroyed only when the container's parent is a
                // ViewGroup; otherwise the SDK objects are still released but no notice is sent.
                if (adPlayer is ViewGroup) {
                    val adContainer = adPlayer.parent as? ViewGroup
                    adContainer?.removeView(adPlayer)

                    this.delegate.get()?.onAdDestroyed(playerId = this.playerId)
                }

                val log = "IMA DESTROY AD FOR $playerId"
                Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
            }
            // The page's own notifications (INIT_AD ... REMOVE) are no commands for the controller.
            else -> {}
        }
    }

    fun sendEvent(type: IMAExternalAdEventType, payload: IMAExternalPayload) {
        // Any exception while encoding is swallowed, and the delegate then gets no event for that
        // call.
        try {
            // Encoded through IMAExternalPayload's companion serializer rather than the
            // subclass's, so every payload kind shares one encoding path.
            val _payload = Json.Default.encodeToString(
                IMAExternalPayload.Companion.serializer(),
                payload
            )
            // call delegate
            this.delegate.get()?.onEvent(eventType = type.value, payload = _payload)
        } catch (exception: Exception) {
            // serialization failures are ignored
        }
    }

    // START - Ad functionality

    fun requestAds(adTagURL: String) {
        // Destroys any previous manager before a new request; the field itself is not cleared
        // here.
        this.adsManager?.destroy()

        val adsRequest = ImaSdkFactory.getInstance().createAdsRequest()
        adsRequest.adTagUrl = adTagURL

        // Trigger the ads loader to request ads from IMA.
        this.adsLoader?.requestAds(adsRequest)

        // Logged even when adsLoader is null and nothing was requested.
        val log = "IMA AD REQUEST for $playerId"
        Logger.log(LogLevel.ERROR, "IMAPlayerController", log)
    }

    /**
     * Hide the IMA player and emit events.
     */
    fun hide() {
        // change availability of IMA player
        this.isReady = false

        // hide the ad player container
        var adContainer: ViewGroup? = null
        // If the container has no ViewGroup parent, hide only clears the ready flag and no event
        // is sent.
        if (container.parent is ViewGroup) {
            adContainer = container.parent as ViewGroup
            adContainer.visibility = View.GONE

            // send event
            this.delegate.get()?.onAdHidden(adContainer = adContainer, playerId = playerId)
        }
    }
    // END - Ad functionality
}
