/*
 * Converts between ElementsConfig and ElementsConfigSurrogate in both directions. The actual
 * encoding and decoding is left to the surrogate's generated serializer, so the field names, order
 * and optionality on the wire are the surrogate's. Every property is copied across unchanged. The
 * one rename is _appSettings on the config side, which becomes appSettings on the surrogate.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes ElementsConfig through ElementsConfigSurrogate.
internal object ElementsConfigSerializer : KSerializer<ElementsConfig> {
    /**
     * Reusing the surrogate's descriptor makes the structure this serializer reports match what
     * encodeSerializableValue and decodeSerializableValue actually read and write.
     */
    override val descriptor: SerialDescriptor = ElementsConfigSurrogate.serializer().descriptor

    /**
     * Decodes a whole surrogate first and then copies its fields into a new config. The return
     * inside let returns from deserialize itself. Null optional fields stay null.
     */
    override fun deserialize(decoder: Decoder): ElementsConfig {
        decoder.decodeSerializableValue(ElementsConfigSurrogate.serializer())
            .let {
                return ElementsConfig(
                    playerId = it.playerId,
                    customerId = it.customerId,
                    _appSettings = it.appSettings,
                    settings = it.settings,
                    mediaId = it.mediaId,
                    mediaIdList = it.mediaIdList,
                    useMediaIdListAsPlaylist = it.useMediaIdListAsPlaylist,
                    playlistId = it.playlistId,
                    customParam1 = it.customParam1,
                    customParam2 = it.customParam2,
                    customParam3 = it.customParam3,
                    customParam4 = it.customParam4,
                    customParam5 = it.customParam5,
                )
            }
    }

    /**
     * Builds a surrogate from the config's properties and hands it to the surrogate serializer to
     * encode. The only change is that the untyped media list is cast to the List<String>? type the
     * surrogate declares.
     */
    override fun serialize(encoder: Encoder, value: ElementsConfig) {
        encoder.encodeSerializableValue(
            ElementsConfigSurrogate.serializer(),
            ElementsConfigSurrogate(
                playerId = value.playerId,
                customerId = value.customerId,
                appSettings = value._appSettings,
                settings = value.settings,
                mediaId = value.mediaId,
                mediaIdList = value.mediaIdList as List<String>?,
                useMediaIdListAsPlaylist = value.useMediaIdListAsPlaylist,
                playlistId = value.playlistId,
                customParam1 = value.customParam1,
                customParam2 = value.customParam2,
                customParam3 = value.customParam3,
                customParam4 = value.customParam4,
                customParam5 = value.customParam5,
            ),
        )
    }
}
