package com.evrerel.view.menu

/** A section row at menu [level], with its child rows listed under it. */
class HeaderItem(val level: Int, id: String, title: CharSequence, val items: List<MenuItem>) : MenuItem(id, title)
