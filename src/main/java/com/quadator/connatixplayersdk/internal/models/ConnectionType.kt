package com.quadator.connatixplayersdk.internal.models

/**
 * Network connection kinds, with the number the player script expects for each.
 */
enum class ConnectionType(val value: Int) {
    UNKNOWN(0),
    ETHERNET(1),
    WIFI(2),
    CELLULAR_UNKNOWN(3),
    CELLULAR_2G(4),
    CELLULAR_3G(5),
    CELLULAR_4G(6),
    CELLULAR_5G(7)
}
