/*
 * Handles cart and purchase commands posted by a web page. Each message is decoded into an action,
 * a value object and a correlation id. The matching EComm call runs, and a response or error is
 * sent back with that correlation id through WebBridgeBase's send methods. Actions other than the
 * four handled here get a "not supported" error.
 */
package com.velsarix.android.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.velsarix.android.EComm
import com.velsarix.android.models.PNECommItem
import com.velsarix.android.util.JsonUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.decodeFromJsonElement

class EcommWebBridge(
    private val ecomm: EComm,
    private val webView: WebView?,
) : WebBridgeBase() {
    override fun getWebView(): WebView? {
        return this.webView
    }

    @JavascriptInterface
    fun postMessage(input: String) {
        val json = JsonUtils.json

        // Decoding failures are not caught here and propagate out of postMessage with no reply
        // sent.
        val (action, value, correlationId) = json.decodeFromString(WebBridgeMessage.serializer(), input)

        when (action) {
            "clearCart" -> {
                this.ecomm.clearCart()
                this.sendResponse(correlationId, mapOf())
            }
            "trackPurchase" -> {
                val items = value?.get("items")?.let { Json.decodeFromJsonElement<List<PNECommItem>>(it) }
                // An explicit JSON null is mapped to Kotlin null instead of being decoded as a
                // string.
                val purchaseId = value?.get("purchaseId")?.let { if (it == JsonNull) null else Json.decodeFromJsonElement<String>(it) }
                val priceValue = value?.get("priceValue")?.let { if (it == JsonNull) null else Json.decodeFromJsonElement<String>(it) }

                // The overload is chosen by which fields are present. Items with priceValue passes
                // all three; items with purchaseId but no priceValue passes two; items alone
                // passes one; no items calls the no-argument form.
                if (items != null && priceValue != null) {
                    this.ecomm.trackPurchase(items, purchaseId, priceValue)
                } else if (items != null && purchaseId != null) {
                    this.ecomm.trackPurchase(purchaseId, items)
                } else if (items != null) {
                    this.ecomm.trackPurchase(items)
                } else {
                    this.ecomm.trackPurchase()
                }

                this.sendResponse(correlationId, mapOf())
            }
            "addToCart" -> {
                // valid becomes true only when an items key exists. A missing value object or
                // items key therefore gets an error instead of a response.
                var valid = false
                value?.get("items")?.let {
                    this.ecomm.addToCart(Json.decodeFromJsonElement<List<PNECommItem>>(it))
                    this.sendResponse(correlationId, mapOf())
                    valid = true
                }

                if (!valid) {
                    this.sendError(correlationId, "Invalid data object")
                }
            }
            "updateCart" -> {
                var valid = false
                value?.get("items")?.let {
                    this.ecomm.updateCart(Json.decodeFromJsonElement<List<PNECommItem>>(it))
                    this.sendResponse(correlationId, mapOf())
                    valid = true
                }

                if (!valid) {
                    this.sendError(correlationId, "Invalid data object")
                }
            }
            else -> {
                this.sendError(correlationId, "Message type not supported")
            }
        }
    }
}
