/*
 * Receives JSON strings posted from a web page through a JavascriptInterface method and forwards
 * them to the controller's listener. Each message is parsed into an object and first tried as an
 * internal response. If that yields null, the message is treated as an interaction with the
 * controller's app message.
 */
package com.velsarix.android.webview

import android.webkit.JavascriptInterface
import com.velsarix.android.appmessages.AppMessageController
import com.velsarix.android.models.PNAppMessageInteraction
import com.velsarix.android.models.PNAppMessageInternalResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class AppMessageWebBridge(
    private val controller: AppMessageController,
) {
    private val json = Json(builderAction = WebJsonSettings)

    @JavascriptInterface
    fun postMessage(message: String) {
        try {
            val jsonElement = json.decodeFromString(JsonObject.serializer(), message)

            val internalResponse = PNAppMessageInternalResponse.fromJson(jsonElement)

            if (internalResponse != null) {
                this.controller.listener?.onInternalResponse(internalResponse)
            } else {
                val interaction = PNAppMessageInteraction.fromJson(jsonElement, this.controller.appMessage)

                this.controller.listener?.onInteraction(interaction)
            }
        }
        catch (thr: Throwable) {
            // Any failure, including malformed JSON, is only logged through the listener owner's
            // logger. The page gets no reply.
            this.controller.listener?.owner?.logger?.d("Error encountered while attempting to decode a JavascriptInterface message: ${thr.message}. $message")
        }
    }
}
