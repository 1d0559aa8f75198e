package com.dorbeza.config

/**
 * Every field defaults to null or false, so callers must handle absent values.
 */
class SettingsConfig {
    // Do Not Sell My Information (DNSMI)
    val doNotSellMyInfoURL: String? = null
    val doNotSellMyInfoTitle: String? = null

    // California Consumer Privacy Act Notice at Collection
    val caCollectionNoticeURL: String? = null
    val caCollectionNoticeTitle: String? = null

    val oneTrustEnabled: Boolean = false

    val contactUrl: String? = null
}
