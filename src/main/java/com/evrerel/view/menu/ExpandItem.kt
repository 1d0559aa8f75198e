package com.evrerel.view.menu

/** A "More" row that holds the child rows that did not fit on the level shown. */
class ExpandItem(val subItems: List<MenuItem>) : MenuItem("", "More")
