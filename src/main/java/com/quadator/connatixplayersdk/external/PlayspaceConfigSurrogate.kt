package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * The JSON form of PlayspaceConfig.
 */
@Serializable
internal class PlayspaceConfigSurrogate(
    val playerId: String,
    val customerId: String,
    val storyId: String?,
    val appSettings: AppSettings,
    val settings: PlayerSettings?,
    val customParam1: String?,
    val customParam2: String?,
    val customParam3: String?,
    val customParam4: String?,
    val customParam5: String?
)
