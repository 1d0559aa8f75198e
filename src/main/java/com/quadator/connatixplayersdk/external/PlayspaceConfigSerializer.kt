/*
 * Converts PlayspaceConfig to and from its serialized form by copying all ten fields into a
 * PlayspaceConfigSurrogate and handing that to the surrogate's serializer. Decoding copies the
 * fields back in the same order, mapping appSettings to _appSettings.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PlayspaceConfigSerializer : KSerializer<PlayspaceConfig> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape equal to what serialize writes
     * and deserialize reads.
     */
    override val descriptor: SerialDescriptor = PlayspaceConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): PlayspaceConfig {
        val surrogate = decoder.decodeSerializableValue(PlayspaceConfigSurrogate.serializer())
        return PlayspaceConfig(
            surrogate.playerId,
            surrogate.customerId,
            surrogate.storyId,
            surrogate.appSettings,
            surrogate.settings,
            surrogate.customParam1,
            surrogate.customParam2,
            surrogate.customParam3,
            surrogate.customParam4,
            surrogate.customParam5
        )
    }

    override fun serialize(encoder: Encoder, value: PlayspaceConfig) {
        // The arguments are positional, so they must follow the surrogate's constructor order;
        // swapping two String? fields would still compile.
        val surrogate = PlayspaceConfigSurrogate(
            value.playerId,
            value.customerId,
            value.storyId,
            value._appSettings,
            value.settings,
            value.customParam1,
            value.customParam2,
            value.customParam3,
            value.customParam4,
            value.customParam5
        )
        encoder.encodeSerializableValue(PlayspaceConfigSurrogate.serializer(), surrogate)

    }
}
