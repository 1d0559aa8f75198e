package com.evrerel.view.menu

/** The "Less" row that follows child rows an [ExpandItem] showed; it folds them back. */
class CollapseItem(val subItems: List<MenuItem>) : MenuItem("", "Less")
