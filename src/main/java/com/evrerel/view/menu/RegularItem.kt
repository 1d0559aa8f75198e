package com.evrerel.view.menu

/** A plain menu row that links to [link]. */
class RegularItem(title: CharSequence, link: String) : MenuItem(link, title)
