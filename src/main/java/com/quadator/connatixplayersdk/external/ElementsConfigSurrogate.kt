package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * The JSON form of ElementsConfig.
 */
@Serializable
internal class ElementsConfigSurrogate(
    val playerId: String,
    val customerId: String,
    val appSettings: AppSettings,
    val settings: PlayerSettings?,
    val mediaId: String?,
    val mediaIdList: List<String>?,
    val useMediaIdListAsPlaylist: Boolean?,
    val playlistId: String?,
    val customParam1: String?,
    val customParam2: String?,
    val customParam3: String?,
    val customParam4: String?,
    val customParam5: String?
)
