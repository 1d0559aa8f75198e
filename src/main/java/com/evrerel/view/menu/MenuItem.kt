package com.evrerel.view.menu

/**
 * One row of the sections menu. [id] is the link the row opens (a section path, or a section id
 * for e-newspaper sections); [title] is the text shown.
 */
open class MenuItem(val id: String, val title: CharSequence) {
    /** The link the row opens. */
    val deeplink: String get() = id
}
