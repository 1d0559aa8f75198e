package com.evrerel.flagship.features.sections.model

/** The kinds of feed item, as their "itemType" strings read in the page response. */
enum class ItemType(private val value: String) {
    CHAIN("chain"),
    HOMEPAGE_STORY("homepage-story");

    override fun toString(): String = value
}
