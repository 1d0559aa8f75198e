package com.sollario.configlib.model

/**
 * A font by name, with its size and colour string as given in the config.
 */
class Font(val fontName: String?, val size: Int, val color: String?) {
    val name: String? get() = fontName
    val colour: String? get() = color
}
