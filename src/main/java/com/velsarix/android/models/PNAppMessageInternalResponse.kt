package com.velsarix.android.models

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A page's answer to a request of the SDK itself: {"response": name, "data": …}. */
data class PNAppMessageInternalResponse(val response: String, val data: JsonElement?) {
    companion object {
        /** The response a message holds, or null when it is not one. */
        fun fromJson(json: JsonObject): PNAppMessageInternalResponse? {
            val response = (json["response"] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return null
            return PNAppMessageInternalResponse(response, json["data"])
        }
    }
}
