package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Font
import org.json.JSONObject

/**
 * Parses a font node: {"name": ..., "size": ..., "color": ...}.
 */
open class FontsConfigParser(val configInstance: ConfigInstance) {

    /**
     * Returns null for a missing node. Missing keys give a null name or colour and a size of 0.
     */
    open fun parseFont(node: JSONObject?): Font? {
        node ?: return null
        return Font(
            node.optString("name").ifEmpty { null },
            node.optInt("size"),
            node.optString("color").ifEmpty { null }
        )
    }
}
