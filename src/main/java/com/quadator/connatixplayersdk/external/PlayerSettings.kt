package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * Player settings sent with a config; the player's defaults apply to everything left out, so any
 * two are alike.
 */
@Serializable
class PlayerSettings {
    override fun equals(other: Any?): Boolean = other is PlayerSettings

    override fun hashCode(): Int = 0
}
