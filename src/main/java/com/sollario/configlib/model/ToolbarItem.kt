package com.sollario.configlib.model

import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState.ITEM_STATE

/**
 * A toolbar or menu item as given in the config, with its visual states. The item shows the state
 * set as current; states are kept by ITEM_STATE, and custom ones by their config name.
 */
class ToolbarItem(
    var action: String? = null,
    var color: String? = null,
    var font: Font? = null,
    var text: String? = null,
    var availablePhone: Boolean = false,
    var size: Size? = null,
    var hideOn: List<String>? = null,
    var tintColor: String? = null,
    var subItems: List<ToolbarItem>? = null,
    var value: String? = null,
    var iconUrl: String? = null,
    var isButton: Boolean = false,
    var backgroundColor: String? = null,
    var padding: Padding? = null,
    var subText: String? = null,
    var overflow: Boolean = false
) : IConfigItem {

    var itemType: String? = null
    /** The item's id in the settings menu (such as "login"), when the config gives one. */
    var id: String? = null
    private var itemGuid: String? = null
    var itemStates: HashMap<ITEM_STATE, PSConfigItemState>? = HashMap()
    private var customStates: HashMap<String, PSConfigItemState>? = null
    private var current: ITEM_STATE? = null

    /** The state currently shown, or null when none is set for the current ITEM_STATE. */
    val state: PSConfigItemState?
        get() = current?.let { itemStates?.get(it) }

    /** Same as state. */
    val itemState: PSConfigItemState?
        get() = state

    /** The title a menu shows for the item: its text. */
    val titleText: String?
        get() = text

    override fun getCurrentConfigItemState(): PSConfigItemState? = state

    /** The current state's action name, else the item's own action. */
    override fun getActionName(): String? = state?.action?.name ?: action

    fun setType(type: String?) {
        itemType = type
    }

    fun setGuid(guid: String?) {
        itemGuid = guid
    }

    fun getGuid(): String? = itemGuid

    fun getStates(): MutableMap<ITEM_STATE, PSConfigItemState>? = itemStates

    fun getState(state: ITEM_STATE): PSConfigItemState? = itemStates?.get(state)

    fun setCustomStates(states: HashMap<String, PSConfigItemState>?) {
        customStates = states
    }

    fun getCustomStates(): Map<String, PSConfigItemState>? = customStates

    fun addCustomState(name: String, state: PSConfigItemState) {
        val states = customStates ?: HashMap<String, PSConfigItemState>().also { customStates = it }
        states[name] = state
    }

    fun setCurrentState(state: ITEM_STATE?) {
        current = state
    }

    fun getCurrentState(): ITEM_STATE? = current
}
