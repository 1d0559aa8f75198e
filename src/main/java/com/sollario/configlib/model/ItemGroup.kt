package com.sollario.configlib.model

/** A titled group of settings menu items; items may be added to it once parsed. */
class ItemGroup(@JvmField val title: String? = null, @JvmField val items: MutableList<ToolbarItem>? = null)
