package com.evrerel.flagship.features.sections.model

/** A named group of feed items (its first item is a Column of cards). */
class Chain(val chainName: String?, val items: List<Any>?) : PageItem(ItemType.CHAIN.toString())
