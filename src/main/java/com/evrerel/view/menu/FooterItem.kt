package com.evrerel.view.menu

/** The row that closes the menu. */
class FooterItem : MenuItem("", "")
