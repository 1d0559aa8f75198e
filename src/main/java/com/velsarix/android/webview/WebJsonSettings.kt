/*
 * The same lenient JSON options as JsonSettings, used to build the app message bridge's decoder.
 */
package com.velsarix.android.webview

import kotlinx.serialization.json.JsonBuilder

internal object WebJsonSettings : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.coerceInputValues = true
    }
}
