package com.quadator.connatixplayersdk.internal.imasdk.models

/**
 * Ad events the native side reports back to the web player.
 */
enum class IMAExternalAdEventType(val value: String) {
    STOP("adStopped"),
    VOLUME_CHANGE("adVolumeChange")
}
