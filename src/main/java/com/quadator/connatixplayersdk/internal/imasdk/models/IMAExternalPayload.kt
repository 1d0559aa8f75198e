/*
 * Ad event data as serializable classes, one per shape of data; every subclass keeps its player as
 * playerId and returns it as the shared id, so a payload can be matched to its player without
 * checking which subclass it is.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

/**
 * Data of an ad event exchanged with the web player; id names the player it concerns.
 */
@Serializable
sealed class IMAExternalPayload {
    abstract val id: String
}

@Serializable
class IMAExternalGenericPayload(val playerId: String) : IMAExternalPayload() {
    override val id: String get() = playerId
}

/**
 * A width or height missing from the data decodes as 0.
 */
@Serializable
class IMAExternalInitAdPayload(val playerId: String, val width: Int = 0, val height: Int = 0) : IMAExternalPayload() {
    override val id: String get() = playerId
}

@Serializable
class IMAExternalResizeAdPayload(val playerId: String, val width: Int = 0, val height: Int = 0) : IMAExternalPayload() {
    override val id: String get() = playerId
}

@Serializable
class IMAExternalRequestAdPayload(val playerId: String, val adTagURL: String) : IMAExternalPayload() {
    override val id: String get() = playerId
}

@Serializable
class IMAExternalSetAdVolumePayload(val playerId: String, val volume: Float) : IMAExternalPayload() {
    override val id: String get() = playerId
}
