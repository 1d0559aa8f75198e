package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Settings
import com.sollario.configlib.model.ToolbarItem
import org.json.JSONObject

/**
 * Parses the settings menu JSON: {"groups": [{"title": ..., "items": [toolbar items, each with an
 * optional "id"]}]}. Items are parsed as toolbar items; an item without an id takes its type as id.
 */
open class SettingsConfigParser(val configInstance: ConfigInstance) {

    open fun parseSettings(node: JSONObject?): Settings? {
        node ?: return null
        val groupsNode = node.optJSONArray("groups") ?: return Settings(emptyList())
        val itemParser = ToolbarConfigParser(configInstance)
        val groups = ArrayList<ItemGroup>()
        for (i in 0 until groupsNode.length()) {
            val groupNode = groupsNode.optJSONObject(i) ?: continue
            val itemsNode = groupNode.optJSONArray("items")
            val items = ArrayList<ToolbarItem>()
            for (j in 0 until (itemsNode?.length() ?: 0)) {
                val itemNode = itemsNode?.optJSONObject(j) ?: continue
                val item = itemParser.parseToolbarItem(j, itemNode, null, null) ?: continue
                item.id = itemNode.optString("id").ifEmpty { item.itemType }
                items.add(item)
            }
            groups.add(ItemGroup(groupNode.optString("title").ifEmpty { null }, items))
        }
        return Settings(groups)
    }
}
