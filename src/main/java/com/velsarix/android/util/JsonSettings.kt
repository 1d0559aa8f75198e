package com.velsarix.android.util

import kotlinx.serialization.json.JsonBuilder

/**
 * JSON builder settings that ignore unknown keys, accept lenient input and coerce unusable values
 * to defaults.
 */
internal object JsonSettings : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.coerceInputValues = true
    }
}
