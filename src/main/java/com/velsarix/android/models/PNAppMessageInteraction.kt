package com.velsarix.android.models

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** What the user did in an in-app message's page: {"action": name, "data": …}. */
data class PNAppMessageInteraction(val action: String, val data: JsonElement?, val appMessage: PNAppMessage?) {
    companion object {
        fun fromJson(json: JsonObject, appMessage: PNAppMessage?): PNAppMessageInteraction {
            val action = (json["action"] as? JsonPrimitive)?.content ?: "unknown"
            return PNAppMessageInteraction(action, json["data"], appMessage)
        }
    }
}
