package com.sollario.timessdk.util.builder

import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState

/**
 * A settings menu item the SDK adds to the configured menu: the given guid and text, at the
 * given position, whose default state opens the custom view of that name (with the extra args).
 */
internal fun customViewItem(guid: String, text: String?, index: Int, customView: String, args: Map<String, Any?> = emptyMap()): ToolbarItem {
    val item = ToolbarItem(color = "rgb(0, 0, 0)", text = text)
    item.setType(customView)
    item.setGuid(guid)
    item.setCurrentState(PSConfigItemState.ITEM_STATE.DEFAULT)
    val state = StateMachineUtils().createDefaultState(item, null, index)
    val action = PSConfigAction()
    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
    action.args = HashMap<String, Any?>(args).also { it["CUSTOM_VIEW"] = customView }
    state.action = action
    return item
}
