package com.sollario.configlib.model

import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericViewSettings

/**
 * One toolbar layout: its height, its left, middle and right items and its look.
 */
class ToolbarConfig(
    val height: Int,
    val leftItems: List<ToolbarItem>?,
    val middleItems: List<ToolbarItem>?,
    val rightItems: List<ToolbarItem>?,
    val hasShadow: Boolean,
    val padding: Padding?,
    val roundedCorners: MutableList<Any>?,
    val shadowOpacity: Double,
    val shadowRadius: Int
) {
    private val settings = PSConfigGenericViewSettings()

    /** All the items, left to right. */
    var items: List<ToolbarItem>? = listOfNotNull(leftItems, middleItems, rightItems).flatten()

    fun getSettings(): PSConfigGenericViewSettings? = settings
}
