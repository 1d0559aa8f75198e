package com.evrerel.view.menu

/** A title row over a group of menu rows (local sections, sections). */
class CategoryItem(title: String) : MenuItem("", title)
