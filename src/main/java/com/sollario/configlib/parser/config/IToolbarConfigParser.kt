/*
 * Declares how the toolbar JSON becomes model objects: the toolbar itself, its per-screen layouts,
 * their items, and the smaller nodes such as paddings, keylines, sizes, headers, alternative
 * headers, hide-on lists and rounded corners. Each method takes a node that may be null and may
 * return null. Defaults declared on the interface are inherited by an override and cannot be
 * redeclared there. For example, calling parseToolbarConfig(node, left, middle, right) on any
 * implementation gives isHeader false, a null brandColour and a null backgroundColor.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Alternative
import com.sollario.configlib.model.AlternativeConfig
import com.sollario.configlib.model.ArticlePopOverHeader
import com.sollario.configlib.model.Keyline
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.Size
import com.sollario.configlib.model.TemplateAction
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.parser.MapParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses the toolbar section of the config. The default argument values live here, since an
 * implementation's overrides cannot declare them: a toolbar is not a header unless told, and no
 * brand colour or background override applies unless given.
 */
interface IToolbarConfigParser {

    /**
     * These parsers are properties, so each implementation supplies its own font parser and
     * item-state parser.
     */
    val fontParser: FontsConfigParser

    val itemStatesParser: MapParser<PSConfigItemState>

    /**
     * The nullable node parameters let a missing JSON key be passed straight through. The nullable
     * results let such a key produce no model object.
     */
    fun parseActions(node: JSONArray?): List<TemplateAction>?

    fun parseAlternativeConfig(node: JSONObject?): AlternativeConfig?

    fun parseAlternativeHeaders(node: JSONObject?): Alternative?

    fun parseHeaders(node: JSONObject?): ArticlePopOverHeader?

    fun parseHideOn(node: JSONArray?): List<String>?

    fun parseKeylineConfig(node: JSONObject?): Keyline?

    fun parsePaddingConfig(node: JSONObject?): Padding?

    fun parseRoundedCorners(node: JSONArray?): MutableList<Any>?

    fun parseSize(node: JSONObject?): Size?

    fun parseToolbar(node: JSONObject?, isHeader: Boolean, brandColour: String? = null): Toolbar?

    fun parseToolbarConfig(
        node: JSONObject?,
        leftItemPadding: Padding?,
        middleItemPadding: Padding?,
        rightItemPadding: Padding?,
        isHeader: Boolean = false,
        brandColour: String? = null,
        backgroundColor: Int? = null
    ): ToolbarConfig?

    fun parseToolbarItems(node: JSONArray?, itemPadding: Padding?, brandColour: String? = null): List<ToolbarItem>?
}
