package com.evrerel.flagship.features.sections.model

/** A story card; its first item is the FeatureItem that says how it looks. */
class HomepageStory(val items: List<Any>) : PageItem(ItemType.HOMEPAGE_STORY.toString()) {
    /** The card's widths per column layout; null lets the feed decide. */
    var widths: List<Int>? = null
}
