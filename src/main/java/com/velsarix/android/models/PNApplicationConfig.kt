package com.velsarix.android.models

import kotlinx.serialization.Serializable

/**
 * The app's settings for the SDK: enabled features, behaviour flags, e-commerce and session
 * settings.
 */
@Serializable
data class PNApplicationConfig(
    val features: List<String> = emptyList(),
    val flags: List<String> = emptyList(),
    val ecommConfig: PNECommConfig? = null,
    val sessionConfig: SessionConfig? = null,
) {
    /** How long a session lasts without activity, and the time zone its days are counted in. */
    @Serializable
    data class SessionConfig(val timeout: Timeout? = null, val timeZone: String? = null)

    @Serializable
    data class Timeout(val seconds: Double)
}
