package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * What the page is told about the app, the device and the user's privacy choices. The player fills
 * it in just before it renders: the app's identity, the SDK version, the connection, and the
 * consent strings that a consent tool stored in the default shared preferences (US privacy, GDPR,
 * IAB TCF and GPP).
 */
@Serializable
data class AppSettings(
    var bundleId: String? = null,
    var userAgent: String? = null,
    var appVersion: String? = null,
    var sdkVersion: String? = null,
    var connectionType: Int? = null,
    var usPrivacy: String? = null,
    val gdpr: GDPR = GDPR(),
    val tcf: TCF = TCF(),
    val gpp: GPP = GPP()
) {
    @Serializable
    data class GDPR(
        var cmpPresent: Boolean = false,
        var subjectToGDPR: String? = null,
        var consentString: String? = null,
        var parsedPurposeConsents: String? = null,
        var parsedVendorConsents: String? = null
    )

    @Serializable
    data class TCF(
        var tcString: String? = null,
        var vendorConsents: String? = null,
        var vendorLegitimateInterests: String? = null,
        var purposeConsents: String? = null,
        var purposeLegitimateInterests: String? = null,
        var specialFeaturesOptIns: String? = null
    )

    @Serializable
    data class GPP(
        var gppString: String? = null,
        var gppSid: String? = null
    )
}
