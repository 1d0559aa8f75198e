package com.velsarix.android.webview

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A message a page posts to a bridge: what to do, its data, and the id its answer carries. */
@Serializable
data class WebBridgeMessage(
    val action: String,
    val value: JsonObject? = null,
    val correlationId: String? = null,
)
