/*
 * Holds the settings used to configure an Elements player: required player and customer ids, app
 * settings, and optional player settings, media selection, playlist and five custom parameters.
 * The annotation makes kotlinx.serialization encode and decode it through ElementsConfigSerializer
 * instead of a generated serializer. equals, hashCode and toString are written by hand over all
 * thirteen constructor properties. Together they give the value-based behaviour a data class
 * would.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * Represents configuration for the Elements player.
 */
@Serializable(with = ElementsConfigSerializer::class)
public class ElementsConfig(
    public val playerId: String,
    public val customerId: String,
    public val _appSettings: AppSettings,
    public val settings: PlayerSettings?,
    public val mediaId: String?,
    public val mediaIdList: List<*>?,
    public val useMediaIdListAsPlaylist: Boolean?,
    public val playlistId: String?,
    public val customParam1: String?,
    public val customParam2: String?,
    public val customParam3: String?,
    public val customParam4: String?,
    public val customParam5: String?,
) {
    /**
     * Compares all thirteen properties in declaration order with ==, so the nested settings and
     * the media list use their own equals. Lists count as equal when their elements match in
     * order. A null property only equals null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementsConfig) return false

        if (playerId != other.playerId) return false
        if (customerId != other.customerId) return false
        if (_appSettings != other._appSettings) return false
        if (settings != other.settings) return false
        if (mediaId != other.mediaId) return false
        if (mediaIdList != other.mediaIdList) return false
        if (useMediaIdListAsPlaylist != other.useMediaIdListAsPlaylist) return false
        if (playlistId != other.playlistId) return false
        if (customParam1 != other.customParam1) return false
        if (customParam2 != other.customParam2) return false
        if (customParam3 != other.customParam3) return false
        if (customParam4 != other.customParam4) return false
        if (customParam5 != other.customParam5) return false

        return true
    }

    /**
     * Uses the same properties as equals, so equal configs always hash the same. Each step
     * multiplies the running result by 31 and adds the next hash, and a null property adds 0. For
     * example, after the first two properties the result is 31 * playerId.hashCode() +
     * customerId.hashCode(), with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = playerId.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + _appSettings.hashCode()
        result = 31 * result + (settings?.hashCode() ?: 0)
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (mediaIdList?.hashCode() ?: 0)
        result = 31 * result + (useMediaIdListAsPlaylist?.hashCode() ?: 0)
        result = 31 * result + (playlistId?.hashCode() ?: 0)
        result = 31 * result + (customParam1?.hashCode() ?: 0)
        result = 31 * result + (customParam2?.hashCode() ?: 0)
        result = 31 * result + (customParam3?.hashCode() ?: 0)
        result = 31 * result + (customParam4?.hashCode() ?: 0)
        result = 31 * result + (customParam5?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, including the full media list and the nested settings objects.
     */
    override fun toString(): String {
        return "ElementsConfig(playerId=$playerId, customerId=$customerId, _appSettings=$_appSettings, settings=$settings, mediaId=$mediaId, mediaIdList=$mediaIdList, useMediaIdListAsPlaylist=$useMediaIdListAsPlaylist, playlistId=$playlistId, customParam1=$customParam1, customParam2=$customParam2, customParam3=$customParam3, customParam4=$customParam4, customParam5=$customParam5)"
    }

    /**
     * The empty companion gives code a receiver for extension functions declared on
     * ElementsConfig.Companion.
     */
    public companion object;
}
