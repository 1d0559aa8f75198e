package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * A play item of the player.
 */
@Serializable
data class PlayItem(
    val title: String?,
    val description: String?,
    val sources: List<String>?,
    val imageUrl: String?
)
