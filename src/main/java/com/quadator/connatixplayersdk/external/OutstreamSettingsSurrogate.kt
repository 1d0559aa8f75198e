/*
 * Serializable private record holding one integer end-ad-break policy, usable only inside this
 * file.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

@Serializable
private data class OutstreamSettingsSurrogate(
    val endAdBreakPolicy: Int
)
