/*
 * Decodes one event sent by the web player's JavaScript bridge and dispatches it on the thread
 * that runs it, which is the main looper when posted by WebPlayerInterface. Player events are
 * matched by name against EventType and their JSON becomes a map. OMID events start or finish a
 * session on the player's openMeasurementService, and each event then goes to the back-stack
 * listener and the event callback. Ad events are matched against IMAPlayerAdEventType, decoded
 * with kotlinx.serialization into the payload class for that type, and wrapped in an AdEventTask
 * posted to the main looper. REQUEST_AD creates a controller and every other ad event is routed to
 * an existing one by id.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.os.Handler
import android.os.Looper

import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.external.ConnatixPlayerListener
import com.quadator.connatixplayersdk.external.EventType
import com.quadator.connatixplayersdk.external.PlayerEvent
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalGenericPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalInitAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalRequestAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalResizeAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalSetAdVolumePayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.google.gson.Gson

import org.json.JSONObject

import kotlinx.serialization.json.Json

/**
 * isPlayerEvent picks which of the two routes run takes; the default false means an IMA ad event.
 */
internal class WebPlayerEventTask(private val webPlayerInterface: WebPlayerInterface, private val eventName: String, private val content: String, private val isPlayerEvent : Boolean = false) : Runnable {
    override fun run() {
        if(isPlayerEvent) {
            // If the player has been collected, the event is dropped without any lookup.
            val player = webPlayerInterface.playerRef.get() ?: return

            for (event in EventType.values()) {
                if (event.value == eventName) {
                    val playerEvent =
                        if(content == "undefined") PlayerEvent(type = event, data = null)
                        else {

                            var response: HashMap<String, Any>

                            try {
                                // Only JSON objects are decoded into a map; anything else is passed as a raw value
                                JSONObject(content)

                                // For example, '{"t":3}' passes the JSONObject check and is read
                                // by Gson into a map, while '5' or '[1]' fails that check and is
                                // stored as a map with key value.
                                response = Gson().fromJson(
                                    content,
                                    PlayerEventTypeToken().type
                                )
                            } catch (e : Exception){
                                // Any failure lands here, including a JSON object that Gson cannot
                                // read into the token's type, so the raw text is always delivered.
                                response = hashMapOf("value" to content)
                            }

                            PlayerEvent(type = event, data = response)
                        }

                    // A failure to start or finish an OMID session is only logged; the event still
                    // reaches the listeners below.
                    if(playerEvent.type == EventType.OMID_AD_SESSION_START) {
                        try {
                            player.openMeasurementService.startAdSession(OMServiceListenerImpl(player))
                        } catch (e: Exception) {
                            Logger.log(
                                LogLevel.ERROR,
                                "WebPlayerInterface",
                                "Failed to start OMID ad session"
                            )
                        }
                    }
                    if(playerEvent.type == EventType.OMID_AD_SESSION_FINISH) {
                        try {
                            player.openMeasurementService.finishAdSession()
                        } catch (e: Exception) {
                            Logger.log(
                                LogLevel.ERROR,
                                "WebPlayerInterface",
                                "Failed to finish OMID ad session"
                            )
                        }
                    }

                    // The back-stack listener is notified before eventCallback, and either is
                    // skipped when null or when its weak reference is cleared.
                    player.backStackListener?.get()?.onPlayerEvent(
                        playerEvent
                    )
                    player.eventCallback?.invoke(
                        playerEvent
                    )

                    // Only the first EventType whose value equals eventName is handled.
                    return
                }
            }
            // Reached only when no EventType value equals eventName.
            throw NoSuchElementException("Array contains no element matching the predicate.")
        } else {
            // A collected player here skips the whole block, so neither decoding nor the throw
            // below happens.
            val player = webPlayerInterface.playerRef.get()

            if (player != null) {
                for (event in IMAPlayerAdEventType.values()) {
                    if (event.value == eventName) {
                        val eventPayload: IMAExternalPayload

                        // ignoreUnknownKeys lets the page send fields the payload classes don't
                        // declare without failing the decode.
                        val json = Json {
                            ignoreUnknownKeys = true
                        }
                        try {
                            // A new IMAPlayerAdEventType without its own branch is decoded as a
                            // generic payload.
                            eventPayload = when (event) {
                                IMAPlayerAdEventType.REQUEST_AD ->
                                    json.decodeFromString(
                                        IMAExternalRequestAdPayload.serializer(),
                                        content
                                    )
                                IMAPlayerAdEventType.INIT_AD -> json.decodeFromString(
                                    IMAExternalInitAdPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.PAUSE_AD -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.UNPAUSE_AD -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.RESIZE_AD -> json.decodeFromString(
                                    IMAExternalResizeAdPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.AD_IMPRESSION -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.AD_CLICK -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.AD_STARTED -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.AD_PAUSED -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.AD_RESUMED -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.SET_AD_VOLUME -> json.decodeFromString(
                                    IMAExternalSetAdVolumePayload.serializer(),
                                    content
                                )
                                IMAPlayerAdEventType.REMOVE -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                                // The controller's own commands carry only the player id.
                                else -> json.decodeFromString(
                                    IMAExternalGenericPayload.serializer(),
                                    content
                                )
                            }
                        } catch (e: Exception) {
                            // A payload that fails to decode is logged and dropped, so no
                            // AdEventTask is posted for it.
                            Logger.log(
                                LogLevel.ERROR,
                                "WebPlayerInterface",
                                "Error decoding IMA external payload: $e"
                            )
                            return
                        }

                        val playerEvent = IMAPlayerAdEvent(type = event, data = eventPayload)
                        // Quote characters are stripped, so an id sent as "\"abc\"" becomes abc;
                        // creation and forwarding both receive this same cleaned id, which keeps
                        // the controller's playerId and later lookups in agreement.
                        val id = eventPayload.id.replace("\"", "")

                        if (playerEvent.type == IMAPlayerAdEventType.REQUEST_AD) {
                            // Putting id before playerEvent selects AdEventTask's creating
                            // constructor.
                            Handler(Looper.getMainLooper()).post(
                                AdEventTask(
                                    player,
                                    id,
                                    playerEvent
                                )
                            )
                        } else {

                            // Putting playerEvent before id selects the forwarding constructor;
                            // both kinds of task go onto the same main looper in arrival order, so
                            // a REQUEST_AD received earlier has built its controller before later
                            // events for that id run.
                            Handler(Looper.getMainLooper()).post(
                                AdEventTask(
                                    player,
                                    playerEvent,
                                    id
                                )
                            )
                        }
                        return
                    }
                }
                // Reached only when no IMAPlayerAdEventType value equals eventName.
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
        }
    }
}
