package com.evrerel.flagship.features.articles.models

/** The "Sponsored by" line shown at the top of a sponsored article. */
class SponsorModel {
    var text: String? = null
    var logoUrl: String? = null
}
