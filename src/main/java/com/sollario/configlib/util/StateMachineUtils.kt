package com.sollario.configlib.util

import android.text.TextUtils
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.utilities.ColourUtils

/**
 * Builds the states of toolbar items.
 */
class StateMachineUtils {

    /**
     * Builds the DEFAULT state of an item from its own fields (label, icon, colours), with the
     * given padding or else the item's own, and registers it on the item as its DEFAULT state.
     * The position does not change the state. The returned state has no action yet.
     */
    fun createDefaultState(item: ToolbarItem, itemPadding: Padding?, position: Int): PSConfigItemState {
        val state = PSConfigItemState()
        state.label = item.text
        state.url = if (TextUtils.isEmpty(item.iconUrl)) null else item.iconUrl
        state.textColor = ColourUtils.parseColour(item.color)
        state.tintColor = ColourUtils.parseColour(item.tintColor)
        state.backgroundColor = ColourUtils.parseColour(item.backgroundColor)
        state.padding = itemPadding ?: item.padding
        state.enabled = true
        val states = item.itemStates ?: HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState>().also { item.itemStates = it }
        states[PSConfigItemState.ITEM_STATE.DEFAULT] = state
        return state
    }
}
