package com.sollario.configlib.model

/** The app's colours (colour strings as given in the config). */
class Theme(
    @JvmField val colour: String? = null,
    @JvmField val primaryColour: String? = null,
    @JvmField val progressBarColour: String? = null
)
