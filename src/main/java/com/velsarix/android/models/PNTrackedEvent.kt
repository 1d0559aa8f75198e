package com.velsarix.android.models

import com.velsarix.android.enums.PNTrackedEventAction
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** One tracked event as queued and sent: its id, action, time (epoch ms) and data. */
@Serializable
data class PNTrackedEvent(
    val id: String,
    val action: PNTrackedEventAction,
    val date: Long,
    val data: JsonObject? = null,
)
