package com.evrerel.flagship.features.sections.model

/** An item of a page's feed: its kind, its section label and the border under it. */
open class PageItem(val itemType: String) {
    var label: Label? = null
    var borderBottomStyle: BorderStyle? = null
}

/** A section label over a feed item. */
class Label(val labelText: String?, var style: LabelStyle?)
