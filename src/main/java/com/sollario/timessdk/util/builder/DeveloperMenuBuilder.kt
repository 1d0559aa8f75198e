package com.sollario.timessdk.util.builder

import com.sollario.configlib.model.ToolbarItem

/**
 * The developer item of the settings menu, shown while debug mode is on.
 */
class DeveloperMenuBuilder {
    fun buildDeveloperItem(index: Int): ToolbarItem? = customViewItem(GUID, "Developer", index, GUID)

    fun removeDeveloperItems(items: MutableList<ToolbarItem>) {
        items.removeAll { it.getGuid() == GUID }
    }

    private companion object {
        const val GUID = "developer"
    }
}
