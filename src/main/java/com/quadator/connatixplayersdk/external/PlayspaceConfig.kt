package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * Player initialization configuration settings.
 *
 * @property [playerId] The ID of the player.
 *
 * @property [customerId] The customer ID.
 *
 * @property [storyId] The ID of the story to play, or null.
 *
 * @property [_appSettings] The app settings.
 *
 * @property [settings] The player settings, or null.
 *
 * @property [customParam1] Custom parameter.
 *
 * @property [customParam2] Custom parameter.
 *
 * @property [customParam3] Custom parameter.
 *
 * @property [customParam4] Custom parameter.
 *
 * @property [customParam5] Custom parameter.
 */
@Serializable(with = PlayspaceConfigSerializer::class)
class PlayspaceConfig(
    val playerId: String,
    val customerId: String,
    val storyId: String?,
    val _appSettings: AppSettings,
    val settings: PlayerSettings?,
    val customParam1: String?,
    val customParam2: String?,
    val customParam3: String?,
    val customParam4: String?,
    val customParam5: String?
) {
    /**
     * This empty companion lets extensions be declared on PlayspaceConfig.Companion.
     */
    companion object;
    
    /**
     * Equality covers all ten properties. Keep it in step with hashCode, so that equal configs
     * always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayspaceConfig) return false

        // The nested settings objects are compared with their own equals.
        return playerId == other.playerId &&
                customerId == other.customerId &&
                storyId == other.storyId &&
                _appSettings == other._appSettings &&
                settings == other.settings &&
                customParam1 == other.customParam1 &&
                customParam2 == other.customParam2 &&
                customParam3 == other.customParam3 &&
                customParam4 == other.customParam4 &&
                customParam5 == other.customParam5

    }

    /**
     * Each step multiplies by 31 before adding the next property, so the order of properties
     * changes the result. A null property adds 0, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = playerId.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + _appSettings.hashCode()
        result = 31 * result + (settings?.hashCode() ?: 0)
        result = 31 * result + (customParam1?.hashCode() ?: 0)
        result = 31 * result + (customParam2?.hashCode() ?: 0)
        result = 31 * result + (customParam3?.hashCode() ?: 0)
        result = 31 * result + (customParam4?.hashCode() ?: 0)
        result = 31 * result + (customParam5?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property, including the custom parameters.
     */
    override fun toString(): String {
        return "PlayspaceConfig(" +
                "playerId=$playerId, " +
                "customerId=$customerId, " +
                "storyId=$storyId, " +
                "_appSettings=$_appSettings, " +
                "settings=$settings, " +
                "customParam1=$customParam1, " +
                "customParam2=$customParam2, " +
                "customParam3=$customParam3, " +
                "customParam4=$customParam4, " +
                "customParam5=$customParam5" +
                ")"
    }
}
