/*
 * Lets a web page pause or resume push notifications and query their state. Each message is
 * decoded into an action and a correlation id, and the value part is ignored. Commands reply with
 * an empty map, queries reply with a map holding the boolean result under "value", and unknown
 * actions get an error.
 */
package com.velsarix.android.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.velsarix.android.PushNotifications
import com.velsarix.android.util.JsonUtils

class PushNotificationsWebBridge(
    private val pushNotifications: PushNotifications,
    private val webView: WebView?,
) : WebBridgeBase() {
    override fun getWebView(): WebView? {
        return this.webView
    }

    @JavascriptInterface
    fun postMessage(input: String) {
        // Decoding errors are not caught and leave postMessage without any reply.
        val (action, _, correlationId) = JsonUtils.json.decodeFromString(WebBridgeMessage.serializer(), input)

        when (action) {
            "pause" -> {
                this.pushNotifications.pause()
                this.sendResponse(correlationId, mapOf())
            }
            "resume" -> {
                this.pushNotifications.resume()
                this.sendResponse(correlationId, mapOf())
            }
            "isSubscribed" -> {
                // Each query answers immediately with the current state; for a subscribed device,
                // "value" is true.
                this.sendResponse(correlationId, mapOf("value" to pushNotifications.isSubscribed()))
            }
            "isPaused" -> {
                this.sendResponse(correlationId, mapOf("value" to pushNotifications.isPaused()))
            }
            "isEligibleToPrompt" -> {
                this.sendResponse(correlationId, mapOf("value" to pushNotifications.isEligibleToPrompt()))
            }
            else -> {
                this.sendError(correlationId, "PushNotifications type not supported")
            }
        }
    }
}
