package com.velsarix.android

import kotlinx.serialization.json.JsonBuilder

/**
 * Sets ignoreUnknownKeys on the JSON builder; no other option is changed.
 */
internal object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.apply {
            ignoreUnknownKeys = true
        }
    }
}
