package com.evrerel.flagship.features.sections.model

/** A column of cards inside a chain. */
class Column(itemType: String, val items: List<PageItem>?) : PageItem(itemType)
