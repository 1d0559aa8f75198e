package com.velsarix.android.webview

import android.webkit.WebView
import com.velsarix.android.util.toJsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A JavaScript bridge that answers the page's messages by posting a message back to the page's
 * window: {"correlationId": …, "value": {…}} or {"correlationId": …, "error": "…"}.
 */
abstract class WebBridgeBase {
    open fun getWebView(): WebView? = null

    fun sendResponse(correlationId: String?, value: Map<String, Any>) {
        post(JsonObject(mapOf("correlationId" to toJsonElement(correlationId), "value" to toJsonElement(value))))
    }

    fun sendError(correlationId: String?, message: String) {
        post(JsonObject(mapOf("correlationId" to toJsonElement(correlationId), "error" to JsonPrimitive(message))))
    }

    private fun post(answer: JsonObject) {
        val webView = getWebView() ?: return
        webView.post { webView.evaluateJavascript("window.postMessage($answer, '*');", null) }
    }
}
