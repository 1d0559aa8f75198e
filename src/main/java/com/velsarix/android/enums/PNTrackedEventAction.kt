/*
 * Lists each kind of event that PNTrackedEvent carries; kotlinx serialization writes the
 * constant's name, so renaming a constant changes the JSON of queued and sent events.
 */
package com.velsarix.android.enums

import kotlinx.serialization.Serializable

/** What a tracked event reports. */
@Serializable
enum class PNTrackedEventAction {
    ADD_TO_CART,
    UPDATE_CART,
    PURCHASE,
    SOFT_UNSUBSCRIBE,
    SOFT_RESUBSCRIBE,
    SESSION_START,
    SESSION_HEARTBEAT,
}
