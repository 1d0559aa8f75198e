package com.evrerel.view.menu

/**
 * A section row at menu [level], with its child rows in [subItems]; they show under it while it is
 * expanded. [positionOffset] is the distance from the header's row to the row its sub-items follow.
 */
class HeaderItem(val level: Int, id: String, title: CharSequence, val subItems: List<MenuItem>) : MenuItem(id, title) {
    var isExpanded = false
    var positionOffset = 0
}
