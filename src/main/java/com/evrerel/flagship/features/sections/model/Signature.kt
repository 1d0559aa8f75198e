package com.evrerel.flagship.features.sections.model

/** The line under a card's headline: section, byline, time and place. */
class Signature(
    var label: String?,
    var alignment: Alignment?,
    var section: String?,
    var byLine: String?,
    var timestamp: String?,
    var dateline: String?,
    var readTime: String?
)
