/*
 * Turns toolbar JSON from the app configuration into Toolbar, ToolbarConfig and ToolbarItem
 * models, and attaches a PSConfigAction to item states so the reader knows what a tap does.
 * parseToolbar is the entry point. It reads the shared left, middle and right paddings, then hands
 * them to parseToolbarConfig for each screen variant, which calls parseToolbarItems and then
 * parseToolbarItem for each array entry. parseToolbarItem fills in built-in sub-menus, parses
 * states, creates a default state when none is given, and calls makeActionForState to map config
 * action strings such as Share or Bookmark onto reader action names. The parse methods catch their
 * own failures, report them through ReaderManager.reportError and mostly return null, so a bad
 * node usually drops only its own piece of the result.
 */
package com.sollario.configlib.parser.config

import android.graphics.Color
import android.text.TextUtils
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.ConfigInstance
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
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.MapParser
import com.sollario.reader_sdk.component.parser.config.ConfigItemStateParser
import com.sollario.utilities.ColourUtils
import com.sollario.utilities.DeviceUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Holds only the ConfigInstance, whose context supplies the device scale factor used for every
 * padding. The class is open so subclasses can override the item, state and action hooks.
 */
open class ToolbarConfigParser(val configInstance: ConfigInstance) : IToolbarConfigParser {

    /**
     * Built fresh on every access, so each font lookup in parseToolbarItem gets a new
     * FontsConfigParser bound to the same configInstance.
     */
    override val fontParser: FontsConfigParser
        get() = FontsConfigParser(configInstance)

    /**
     * Also built fresh on every access; parseToolbarItem uses it to turn an item's states object
     * into a map keyed by state name.
     */
    override val itemStatesParser: MapParser<PSConfigItemState>
        get() = MapParser(ConfigItemStateParser())

    /**
     * Creates action for the given state
     */
    open fun makeActionForState(config: ToolbarItem, defaultState: PSConfigItemState) {
        // The whole mapping runs inside one try and changes the state in place, returning nothing.
        // If an exception is thrown, it is reported and the state keeps whatever fields were set
        // before the failure.
        try {
        val value = config.value
        val text = config.text
        val action = config.action
        // None means no action: the state keeps its existing action and icon untouched.
        if ("None" == action) return
        val configAction = PSConfigAction()
        // The raw config string is the starting name. Most branches below replace it with a reader
        // action name. Branches that set no name, such as an OPEN_CUSTOM_MENU item whose type
        // matches none of the menu cases, leave this string as the final name with no args.
        configAction.name = action
        if (action == "Share") {
            // Named actions also set the state's icon resource name and overwrite any icon the
            // config gave. Share becomes SHARE_PAGE with the share icon.
            configAction.name = Action.ActionName.SHARE_PAGE.configName
            defaultState.url = "share_icon_svg"
        } else if (action == "PageBrowser" || action == "Editions"
            || action == "BackNavigationController" || action == "MyContent") {
            // These config strings all map to one custom-view action. CUSTOM_VIEW carries the
            // config string so the view can tell them apart, and VALUE carries the item text. For
            // example, action PageBrowser with text Pages gives args CUSTOM_VIEW=PageBrowser,
            // VALUE=Pages.
            configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
            configAction.args = HashMap()
            configAction.args!!["CUSTOM_VIEW"] = action
            configAction.args!!["VALUE"] = text
        } else if (action == "Bookmark") {
            // The default state adds a bookmark and shows the inactive icon; parseToolbarItem
            // later derives the ACTIVE state that removes it.
            configAction.name = Action.ActionName.ADD_BOOKMARK.configName
            defaultState.url = "bookmark_inactive_icon"
        } else if (action == "Settings") {
            // Settings opens its custom view and gets the settings icon, whatever icon the config
            // supplied.
            defaultState.url = "settings_icon_svg"
            configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
            configAction.args = HashMap()
            configAction.args!!["CUSTOM_VIEW"] = action
        } else if (action == "Editions") {
            configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
            configAction.args = HashMap()
            configAction.args!!["CUSTOM_VIEW"] = action
        } else if (action == "Print") {
            // Print maps straight to PRINT_PAGE with no args.
            configAction.name = Action.ActionName.PRINT_PAGE.configName
            defaultState.url = "ic_print_black_24dp"
        } else if (action == "toggleTts") {
            // The TTS toggle and the text-size toggle below both record the config string as
            // CUSTOM_VIEW, so the receiver can see which toggle fired.
            configAction.name = Action.ActionName.TOGGLE_TTS_DIALOG.configName
            defaultState.url = "ic_tts"
            configAction.args = HashMap()
            configAction.args!!["CUSTOM_VIEW"] = action
        } else if (action == "toggleTextSize") {
            // toggleTextSize opens the font adjuster; parseToolbarItem also derives a highlighted
            // ACTIVE state for this action when the config has none.
            configAction.name = Action.ActionName.FONT_ADJUSTER.configName
            defaultState.url = "ic_textresize"
            configAction.args = HashMap()
            configAction.args!!["CUSTOM_VIEW"] = action
        } else if (action == "login") {
            // login maps to an access check with VALUE=login. parseToolbarItem clones this state
            // for ACTIVE and rewrites VALUE to logout, so it relies on args being a non-null map
            // here.
            configAction.name = Action.ActionName.ACCESS_CHECK_USER.configName
            configAction.args = HashMap()
            configAction.args!!["VALUE"] = action
        } else if (action == "registerAccount") {
            // registerAccount carries no args; whether the account is registered is checked later
            // in parseToolbarItem to pick the current state.
            configAction.name = Action.ActionName.REGISTER_ACCOUNT.configName
        } else if (action == "BackToSection") {
            // Because action is BackToSection in this branch, the condition below picks the
            // action, so CUSTOM_VIEW ends up as BackToSection.
            configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
            configAction.args = HashMap()
            configAction.args!!["CUSTOM_VIEW"] =
                if (!TextUtils.isEmpty(action)) action else config.itemType
        } else if (action == Action.ActionName.OPEN_CUSTOM_MENU.configName) {
            // Builds the menu action from the item type
            if (config.itemType != null) when (config.itemType) {
                "submenu" -> {
                    // A submenu uses the item text as its menu title. parseToolbarItem assigns
                    // this action to submenus whose subgroup type is custom and that have no
                    // action of their own.
                    configAction.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                    configAction.args = HashMap()
                    configAction.args!!["TITLE"] = text
                    configAction.args!!["CUSTOM_VIEW"] = config.itemType
                }

                "data" -> {
                    // The data menu gets a fixed title and falls back to the data usage icon only
                    // when the state has no icon yet.
                    configAction.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                    configAction.args = HashMap()
                    configAction.args!!["TITLE"] = "Data management"
                    configAction.args!!["CUSTOM_VIEW"] = config.itemType
                    if (TextUtils.isEmpty(defaultState.url)) {
                        defaultState.url = "data_usage"
                    }
                }

                "textsize" -> {
                    // The text-size menu works the same way: a fixed title, and an icon only if
                    // none is set. Its entries are the four built-in size items from
                    // parseToolbarItem.
                    configAction.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                    configAction.args = HashMap()
                    configAction.args!!["TITLE"] = "Change text size"
                    configAction.args!!["CUSTOM_VIEW"] = config.itemType
                    if (TextUtils.isEmpty(defaultState.url)) {
                        defaultState.url = "ic_font_size_black_24dp"
                    }
                }
            }
        } else if (action == Action.ActionName.CLOSE_VIEW.configName) {
            // CLOSE_VIEW passes through unchanged and takes no args.
            configAction.name = Action.ActionName.CLOSE_VIEW.configName
        } else when (config.itemType) {
            "webview", "contact" -> {
                // When the action is not recognised, the item type decides. webview and contact
                // open a custom view with the item's value as URI.
                configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                configAction.args = HashMap()
                configAction.args!!["CUSTOM_VIEW"] = config.itemType
                configAction.args!!["URI"] = value
            }

            "helper" -> {
                // helper opens its own custom view and gets the info icon only when no icon is
                // set.
                if (TextUtils.isEmpty(defaultState.url)) {
                    defaultState.url = "info"
                }
                configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                configAction.args = HashMap()
                configAction.args!!["CUSTOM_VIEW"] = config.itemType
            }

            else -> if (defaultState.action != null) {
                // Other types reuse the action the state already has. A state parsed from config
                // with its own action therefore keeps it, and the args map is the same object, not
                // a new one.
                configAction.name = defaultState.action!!.name
                configAction.args = defaultState.action!!.args
            } else {
                // Otherwise a custom view is named after the action, or after the item type when
                // the action is empty. For example, action Weather gives CUSTOM_VIEW=Weather; an
                // empty action with type gallery gives CUSTOM_VIEW=gallery.
                configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                configAction.args = HashMap()
                configAction.args!!["CUSTOM_VIEW"] =
                    if (!TextUtils.isEmpty(action)) action else config.itemType
            }
        }
        // This second pass runs only when the first left the name empty, for example when the
        // reused state action had an empty name. Here webview and contact open the URI directly
        // instead of a custom view.
        if (TextUtils.isEmpty(configAction.name)) {
            if (config.itemType != null) when (config.itemType) {
                "webview", "contact" -> {
                    configAction.name = Action.ActionName.OPEN_URI.configName
                    configAction.args = HashMap()
                    configAction.args!!["URI"] = value
                }

                "helper" -> {
                    if (TextUtils.isEmpty(defaultState.url)) {
                        defaultState.url = "info"
                    }
                    configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    configAction.args = HashMap()
                    configAction.args!!["CUSTOM_VIEW"] = config.itemType
                }

                else -> {
                    // Any other type, or no type at all below, falls back to a custom view keyed
                    // by the item type, which may itself be null.
                    configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    configAction.args = HashMap()
                    configAction.args!!["CUSTOM_VIEW"] = config.itemType
                }
            } else {
                configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                configAction.args = HashMap()
                configAction.args!!["CUSTOM_VIEW"] = config.itemType
            }
        } else if (config.itemType == "helper") {
            // When the first pass did give a name, helper items still get an icon if they have
            // none.
            if (TextUtils.isEmpty(defaultState.url)) {
                defaultState.url = "helper_screens"
            }
        } else if (config.itemType == "login") {
            // Login items get a fixed background colour and white text, overriding any colours
            // parsed from the config state.
            defaultState.backgroundColor = Color.parseColor("#38618D")
            defaultState.textColor = Color.WHITE
        }

        if (!TextUtils.isEmpty(configAction.name)) {
            // The action is attached only when it has a name, so an empty result leaves the
            // state's previous action in place.
            defaultState.action = configAction
            if (action == "BackNavigationController") {
                // The back-navigation action is also copied onto an existing ACTIVE state, so the
                // button navigates back in either state; no ACTIVE state is created if none
                // exists.
                config.itemStates?.let { itemStates ->
                    if (itemStates.containsKey(PSConfigItemState.ITEM_STATE.ACTIVE)) {
                        itemStates[PSConfigItemState.ITEM_STATE.ACTIVE]?.action = configAction
                    }
                }
            }
        }
        } catch (e: Exception) {
            // Failures are reported with this class's simple name as the source and are not
            // rethrown, so the calling item parse carries on.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Creates a default state config if what we have isn't suitable
     */
    open fun makeDefaultState(
        config: ToolbarItem,
        itemPadding: Padding?,
        position: Int
    ): PSConfigItemState {
        // Delegates to StateMachineUtils with the item, its padding and its index in the array;
        // subclasses can override this to change how fallback states are built.
        return StateMachineUtils().createDefaultState(
            config,
            itemPadding,
            position
        )
    }

    override fun parseActions(node: JSONArray?): List<TemplateAction>? {
        // A missing array gives null, as does an empty one, which is checked below.
        node ?: return null
        try {
            val count = node.length()
            if (count > 0) {
                val actions = ArrayList<TemplateAction>()
                for (i in 0 until count) {
                    // Entries that are not objects are skipped; missing fields become empty
                    // strings through optString.
                    val actionNode = node.optJSONObject(i) ?: continue
                    val action = TemplateAction(
                        actionNode.optString("tabname"),
                        actionNode.optString("type"),
                        actionNode.optString("value")
                    )
                    actions.add(action)
                }
                // The list only holds the parsed actions; if every entry was skipped, the result
                // is an empty list, not null.
                actions.trimToSize()
                return actions
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    override fun parseAlternativeConfig(node: JSONObject?): AlternativeConfig? {
        // Only headerlogo is read, and it becomes an empty string when absent.
        node ?: return null
        try {
            return AlternativeConfig(
                node.optString("headerlogo")
            )
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    override fun parseAlternativeHeaders(node: JSONObject?): Alternative? {
        try {
            // Each key of the node is taken as an orientation name and mapped to its parsed
            // config. Non-object values are skipped, so a non-empty node whose values are all
            // skipped still returns an Alternative with an empty map. An empty or null node
            // returns null.
            if (node != null && node.length() > 0) {
                val masterConfigs = HashMap<String, AlternativeConfig>()
                val orientations = node.keys()
                while (orientations.hasNext()) {
                    val orientation = orientations.next()
                    val orientationNode = node.optJSONObject(orientation) ?: continue
                    val orientationConfig = parseAlternativeConfig(orientationNode) ?: continue
                    masterConfigs[orientation] = orientationConfig
                }
                return Alternative(
                    masterConfigs
                )
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    override fun parseHeaders(node: JSONObject?): ArticlePopOverHeader? {
        node ?: return null
        try {
            // The header holds only its actions list, which is null when actions is absent or
            // empty.
            return ArticlePopOverHeader(
                parseActions(node.optJSONArray("actions"))
            )
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    override fun parseHideOn(node: JSONArray?): List<String>? {
        node ?: return null
        try {
            val count = node.length()
            if (count > 0) {
                val paddingList = ArrayList<String>()
                for (i in 0 until count) {
                    // Each entry is read with optString, so an empty array gives null and the list
                    // otherwise has one string per index.
                    paddingList.add(node.optString(i))
                }
                return paddingList
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    override fun parseKeylineConfig(node: JSONObject?): Keyline? {
        node ?: return null
        try {
            // Missing keys give an empty colour string and a height of 0.
            return Keyline(
                node.optString("backgroundcolor"),
                node.optInt("height")
            )
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    override fun parsePaddingConfig(node: JSONObject?): Padding? {

        node ?: return null

        try {
            // Get an appropriate scaleFactor
            val context = configInstance.context.applicationContext
            // Config values are scaled to the device and rounded to whole pixels. For example,
            // bottom 10 at scale 2.5 gives 25, and left 3 at scale 1.5 gives 4.5, which roundToInt
            // rounds up to 5. Absent sides read as 0.
            val scaleFactor = DeviceUtils.getScaleFactor(context)
            return Padding(
                (node.optInt("bottom")  * scaleFactor).roundToInt(),
                (node.optInt("left") * scaleFactor).roundToInt(),
                (node.optInt("right") * scaleFactor).roundToInt(),
                (node.optInt("top") * scaleFactor).roundToInt()
            )

        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    /**
     * Always returns null, so the roundedCorners fields of Toolbar and ToolbarConfig stay null
     * unless a subclass overrides this.
     */
    override fun parseRoundedCorners(node: JSONArray?): MutableList<Any>? {
        // do nothing
        return null
    }

    override fun parseSize(node: JSONObject?): Size? {
        node ?: return null
        try {
            // Missing height or width read as 0.
            return Size(
                node.optInt("height"),
                node.optInt("width")
            )
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    open fun parseSubgroupItem(index: Int, itemJson: JSONObject): ToolbarItem? {
        // Declared outside the try so that an item built before a later exception is still
        // returned, though without its action.
        var item: ToolbarItem? = null
        try{
            val text = itemJson.optString("text")
            val value = itemJson.optString("value")
            val iconUrl = itemJson.optString("iconUrl")

            // Subgroup entries always use black text; only text, value, iconUrl and type come from
            // the JSON.
            item = ToolbarItem(
                color = "rgb(0, 0, 0)",
                text = text,
                value = value,
                iconUrl = iconUrl
            )
            item.itemType = itemJson.optString("type")
            // The state returned here receives the action built below; the item's own action field
            // is not set.
            val defaultState = makeDefaultState(
                item,
                null,
                index
            )
            // args starts as an empty map, so a type not matched below leaves an action with no
            // name and no args.
            val configAction = PSConfigAction()
            configAction.args = HashMap()
            when(item.itemType){
                "contact"->{
                    // contact here opens an email composer with the item value as the address,
                    // unlike top-level contact items, which open a view or URI.
                    configAction.name = Action.ActionName.OPEN_EMAIL.configName
                    configAction.args!!["EMAIL"] = item.value
                }

                "custom"->{
                    // custom and webview pass text as VALUE and value as URI to the custom view;
                    // helper and privacyOptions pass only their type.
                    configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    configAction.args!!["CUSTOM_VIEW"] = item.itemType
                    configAction.args!!["VALUE"] = item.text
                    configAction.args!!["URI"] = item.value
                }

                "helper"->{
                    configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    configAction.args!!["CUSTOM_VIEW"] = item.itemType
                }

                "privacyOptions"->{
                    configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    configAction.args!!["CUSTOM_VIEW"] = item.itemType

                }

                "webview"->{
                    configAction.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    configAction.args!!["CUSTOM_VIEW"] = item.itemType
                    configAction.args!!["VALUE"] = item.text
                    configAction.args!!["URI"] = item.value
                }
            }
            defaultState.action = configAction
        }catch (e: Exception){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        // Null only when the exception hit before the ToolbarItem was constructed.
        return item
    }

    override fun parseToolbar(
        node: JSONObject?,
        isHeader: Boolean,
        brandColour: String?
    ): Toolbar? {
        // A missing toolbar node gives null, and parseToolbar sets nothing else.
        node ?: return null

        try {
            // The three paddings are parsed once and shared by every screen variant below;
            // top-level items use only the left padding.
            val leftItemPadding = parsePaddingConfig(node.optJSONObject("leftItemPadding"))
            val middleItemPadding = parsePaddingConfig(node.optJSONObject("middleItemPadding"))
            val rightItemPadding = parsePaddingConfig(node.optJSONObject("rightItemPadding"))

            // Each screen variant (article, page, advert, pdf and so on) is its own ToolbarConfig
            // built from a sub-object; absent sub-objects give null for that variant.
            val toolbar = Toolbar(
                parseToolbarConfig(node.optJSONObject("article"), leftItemPadding, middleItemPadding, rightItemPadding, isHeader = isHeader, brandColour = brandColour),
                node.optString("backgroundcolor"),
                parseToolbarConfig(node.optJSONObject("bookmarkArticle"), leftItemPadding, middleItemPadding, rightItemPadding, isHeader = isHeader, brandColour = brandColour),
                buttoncolor = node.optString("buttoncolor"),
                highlightcolor = node.optString("highlightcolor"),
                items = parseToolbarItems(node.optJSONArray("items"), leftItemPadding),
                keylineBottom = parseKeylineConfig(node.optJSONObject("keylineBottom")),
                leftItemPadding = leftItemPadding,
                padding = parsePaddingConfig(node.optJSONObject("padding")),
                page = parseToolbarConfig(node.optJSONObject("page"), leftItemPadding, middleItemPadding, rightItemPadding, isHeader = isHeader, brandColour = brandColour),
                advert = parseToolbarConfig(node.optJSONObject("advert"), leftItemPadding, middleItemPadding, rightItemPadding, isHeader = isHeader, brandColour = brandColour),
                replicaArticle = parseToolbarConfig(node.optJSONObject("replicaArticle"), leftItemPadding, middleItemPadding, rightItemPadding, isHeader = isHeader, brandColour = brandColour),
                replicaPage = parseToolbarConfig(node.optJSONObject("replicaPage"), leftItemPadding, middleItemPadding, rightItemPadding, isHeader = isHeader, brandColour = brandColour),
                rightItemPadding = rightItemPadding,
                roundedCorners = parseRoundedCorners(node.optJSONArray("roundedcorners")),
                shadowOpacity = node.optDouble("shadowOpacity"),
                shadowRadius = node.optInt("shadowRadius"),
                alternative = parseAlternativeHeaders(node.optJSONObject("alternative")),
                articlePopOverHeader = parseHeaders(node.optJSONObject("articlePopOverHeader")),
                footercolor = node.optString("footercolor"),
                headerlogo = node.optString("headerlogo"),
                homeheight = node.optString("homeheight"),
                keylineTop = parseKeylineConfig(node.optJSONObject("keylineTop")),
                naturalheight = node.optString("naturalheight"),
                readerHeader = parseHeaders(node.optJSONObject("readerHeader")),

                middleItemPadding = middleItemPadding,
                pdf = parseToolbarConfig(node.optJSONObject("pdf"), leftItemPadding, middleItemPadding, rightItemPadding, isHeader = isHeader, brandColour = brandColour),
            )

            // Sets the background colour on the toolbar configs (if they exist)
            val backgroundColor = ColourUtils.parseColour(toolbar.backgroundcolor)
            // The toolbar's background colour is parsed after construction and pushed into the
            // settings of the page, article, bookmarkArticle, replicaArticle, replicaPage and pdf
            // configs; null configs are skipped by the safe calls.
            toolbar.page?.getSettings()?.backgroundColor = backgroundColor
            toolbar.article?.getSettings()?.backgroundColor = backgroundColor
            toolbar.bookmarkArticle?.getSettings()?.backgroundColor = backgroundColor
            toolbar.replicaArticle?.getSettings()?.backgroundColor = backgroundColor
            toolbar.replicaPage?.getSettings()?.backgroundColor = backgroundColor
            toolbar.pdf?.getSettings()?.backgroundColor = backgroundColor

            return toolbar
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    override fun parseToolbarConfig(
        node: JSONObject?,
        leftItemPadding: Padding?,
        middleItemPadding: Padding?,
        rightItemPadding: Padding?,
        isHeader: Boolean,
        brandColour: String?,
        backgroundColor: Int?
    ): ToolbarConfig? {

        node ?: return null

        try {
            // Each row gets its own padding: left items use leftItemPadding, middle items
            // middleItemPadding, right items rightItemPadding. Missing numbers read as 0 and
            // hasShadow as false.
            val config = ToolbarConfig(
                node.optInt("height"),
                parseToolbarItems(node.optJSONArray("leftItems"), leftItemPadding, brandColour),
                parseToolbarItems(
                    node.optJSONArray("middleItems"),
                    middleItemPadding,
                    brandColour
                ),
                parseToolbarItems(node.optJSONArray("rightItems"), rightItemPadding, brandColour),
                node.optBoolean("hasShadow"),
                parsePaddingConfig(node.optJSONObject("padding")),
                parseRoundedCorners(node.optJSONArray("roundedCorners")),
                node.optDouble("shadowOpacity"),
                node.optInt("shadowRadius")
            )

            // The header flag goes into the settings so the same config shape can serve both
            // header and footer bars.
            config.getSettings()?.setHeader(isHeader)
            // Applies the background colour override, if given
            backgroundColor?.let {
                // The override replaces the background colour only when a value is passed; null
                // leaves the settings as they are.
                config.getSettings()?.backgroundColor = backgroundColor
            }
            return config
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
        return null
    }

    open fun parseToolbarItem(
        position: Int,
        itemObj: JSONObject,
        itemPadding: Padding?,
        brandColour: String?
    ): ToolbarItem? {
        try {
            // type selects built-in behaviour below and can rewrite the action before the item is
            // built.
            val type = itemObj.optString("type")
            var action = itemObj.optString("action")
            // Nested items are parsed with the same padding but without the brand colour; submenu,
            // textsize and data may replace this list below.
            var subItems = parseToolbarItems(itemObj.optJSONArray("items"), itemPadding)

            // Override and correct actions on menus where required
            var labelOverride: String? = null
            when (type) {
                "registerAccount" -> {
                    // For registerAccount and login types, the type becomes the action, so
                    // makeActionForState and the state defaults below treat them by that name.
                    action = type
                }

                "login" -> {
                    action = type
                }

                "submenu" -> {
                    // A submenu takes its label from the subgroup name. Its children come only
                    // from subgroup.items, parsed with parseSubgroupItem, and any top-level items
                    // list is discarded.
                    val subgroup = itemObj.optJSONObject("subgroup")
                    if (subgroup != null) {
                        labelOverride = subgroup.optString("name")
                        // A custom subgroup with no explicit action opens a custom menu, which
                        // makeActionForState turns into a submenu action titled by the item text.
                        if (TextUtils.isEmpty(action) && subgroup.optString("type") == "custom") {
                            action = Action.ActionName.OPEN_CUSTOM_MENU.configName
                        }
                        val subgroupItems = ArrayList<ToolbarItem>()
                        subItems = subgroupItems
                        val subgroupArray = subgroup.optJSONArray("items")
                        if (subgroupArray != null) {
                            // The subgroup index is passed as the child's position; children that
                            // fail before being built are dropped.
                            for (i in 0 until subgroupArray.length()) {
                                val subItem = subgroupArray.optJSONObject(i)
                                parseSubgroupItem(i, subItem)?.let {
                                    subgroupItems.add(it)
                                }
                            }
                        }
                    }
                }

                "textsize" -> {
                    if (TextUtils.isEmpty(action)) {
                        action = Action.ActionName.OPEN_CUSTOM_MENU.configName
                    }
                    // The four built-in text-size entries are added only when the config supplied
                    // no sub items; a non-empty items list is kept as is.
                    if (subItems == null || subItems.isEmpty()) {
                        subItems = ArrayList()
                        // Add all the text size objects...
                        var item: ToolbarItem
                        var state: PSConfigItemState
                        var configAction: PSConfigAction

                        // Small
                        item = ToolbarItem(
                            action = Action.ActionName.UPDATE_SETTING.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Small text size"
                        )
                        // Each built-in entry gets its state from makeDefaultState, and that state
                        // carries the UPDATE_SETTING action.
                        state = makeDefaultState(item, null, 0)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.UPDATE_SETTING.configName
                        configAction.args = HashMap()
                        // FORCE_NOTIFY is true and FONT_SIZE names the size setting, so picking an
                        // entry updates the text size setting for that entry.
                        configAction.args!!["FORCE_NOTIFY"] = true
                        configAction.args!!["FONT_SIZE"] = "textSizeSmall"
                        state.action = configAction
                        subItems.add(item)

                        // Medium
                        item = ToolbarItem(
                            action = Action.ActionName.UPDATE_SETTING.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Regular text size"
                        )
                        state = makeDefaultState(item, null, 1)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.UPDATE_SETTING.configName
                        configAction.args = HashMap()
                        configAction.args!!["FORCE_NOTIFY"] = true
                        configAction.args!!["FONT_SIZE"] = "textSizeMedium"
                        state.action = configAction
                        subItems.add(item)

                        // Large
                        item = ToolbarItem(
                            action = Action.ActionName.UPDATE_SETTING.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Large text size"
                        )
                        state = makeDefaultState(item, null, 2)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.UPDATE_SETTING.configName
                        configAction.args = HashMap()
                        configAction.args!!["FORCE_NOTIFY"] = true
                        configAction.args!!["FONT_SIZE"] = "textSizeLarge"
                        state.action = configAction
                        subItems.add(item)

                        // Extra large
                        item = ToolbarItem(
                            action = Action.ActionName.UPDATE_SETTING.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Extra large text size"
                        )
                        state = makeDefaultState(item, null, 2)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.UPDATE_SETTING.configName
                        configAction.args = HashMap()
                        configAction.args!!["FORCE_NOTIFY"] = true
                        configAction.args!!["FONT_SIZE"] = "textSizeXLarge"
                        state.action = configAction
                        subItems.add(item)
                    }
                }

                "data" -> {
                    if (TextUtils.isEmpty(action)) {
                        action = Action.ActionName.OPEN_CUSTOM_MENU.configName
                    }
                    // The data menu's defaults, two toggles, an edition storage sub-menu and a
                    // delete entry, are added only when no sub items were configured.
                    if (subItems == null || subItems.isEmpty()) {
                        subItems = ArrayList()
                        // Add in the new toggle items
                        var item: ToolbarItem
                        var state: PSConfigItemState
                        var configAction: PSConfigAction

                        // Low Res images, toggle
                        item = ToolbarItem(
                            action = Action.ActionName.UPDATE_SETTING.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Use higher resolution images"
                        )
                        // toggleItem marks the entry as an on/off switch; the FLAG arg names the
                        // setting it flips.
                        item.itemType = "toggleItem"
                        state = makeDefaultState(item, null, 0)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.UPDATE_SETTING.configName
                        configAction.args = HashMap()
                        configAction.args!!["FLAG"] = "downloadLowResImages"
                        state.action = configAction
                        subItems.add(item)

                        // Download on Wi-Fi only, toggle
                        item = ToolbarItem(
                            action = Action.ActionName.UPDATE_SETTING.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Allow download on Wi-Fi only"
                        )
                        item.itemType = "toggleItem"
                        state = makeDefaultState(item, null, 0)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.UPDATE_SETTING.configName
                        configAction.args = HashMap()
                        configAction.args!!["FLAG"] = "downloadOnWifiOnly"
                        state.action = configAction
                        subItems.add(item)

                        // Edition storage, menu
                        val dataManagementText =
                            ReaderManagerInstance.getInstance().applicationContext.resources.getStringArray(
                                R.array.dataManagement_text)
                        // Stays null when the string array resource is empty, so the Edition
                        // Storage entry is then built with no sub items.
                        var editionSubItems: ArrayList<ToolbarItem>? = null
                        if (dataManagementText.isNotEmpty()) {
                            val dataManagementValues =
                                ReaderManagerInstance.getInstance().applicationContext.resources
                                    .getIntArray(R.array.dataManagement_values)
                            editionSubItems = ArrayList()
                            var editionItem: ToolbarItem
                            var editionState: PSConfigItemState
                            var editionConfigAction: PSConfigAction
                            // Each storage option takes its value from the int array at the same
                            // index as its name. For example, names [A, B] with values [1, 2] give
                            // A=1 and B=2. Because indexOf is used, a repeated name gets the value
                            // of its first occurrence.
                            for (editionName in dataManagementText) {
                                editionItem = ToolbarItem(
                                    action = Action.ActionName.UPDATE_SETTING.configName,
                                    color = "rgb(0, 0, 0)",
                                    text = editionName,
                                    subItems = editionSubItems,
                                    subText = editionName
                                )
                                editionState = makeDefaultState(editionItem, null, 1)
                                editionConfigAction = PSConfigAction()
                                editionConfigAction.name = Action.ActionName.UPDATE_SETTING.configName
                                editionConfigAction.args = HashMap()
                                editionConfigAction.args!!["CUSTOM_ACTION_NAME"] = "editionStorage"
                                // If the int array is shorter than the string array, this index
                                // throws and the outer catch drops the whole item.
                                editionConfigAction.args!!["VALUE"] =
                                    dataManagementValues[dataManagementText.indexOf(editionName)]
                                editionState.action = editionConfigAction
                                editionSubItems.add(editionItem)
                            }
                            editionSubItems.trimToSize()
                        }
                        // The Edition Storage entry opens a custom menu keyed editionStorage, and
                        // its children are the storage options built above.
                        item = ToolbarItem(
                            action = Action.ActionName.OPEN_CUSTOM_MENU.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Edition Storage",
                            subItems = editionSubItems,
                            subText = "Edition Storage"
                        )
                        state = makeDefaultState(item, null, 1)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                        configAction.args = HashMap()
                        configAction.args!!["CUSTOM_VIEW"] = "editionStorage"
                        state.action = configAction
                        subItems.add(item)

                        // Delete all data
                        item = ToolbarItem(
                            action = Action.ActionName.CUSTOM_ACTION.configName,
                            color = "rgb(0, 0, 0)",
                            text = "Delete all data"
                        )
                        // Delete all data runs a named custom action instead of a setting update.
                        state = makeDefaultState(item, null, 2)
                        configAction = PSConfigAction()
                        configAction.name = Action.ActionName.CUSTOM_ACTION.configName
                        configAction.args = HashMap()
                        configAction.args!!["CUSTOM_ACTION_NAME"] = "deleteAllData"
                        state.action = configAction
                        subItems.add(item)
                    }
                }
            }


            // Build the item
            val color = itemObj.optString("color", "rgb(0, 0, 0)")
            // The font parser is a new instance on each call, and a missing font object is passed
            // on as null.
            val font = fontParser.parseFont(itemObj.optJSONObject("font"))
            // Explicit text wins; the subgroup name is used only when text is absent. For example,
            // a submenu with no text and subgroup name More gets the label More.
            val label = itemObj.optString("text", labelOverride ?: "")
            val availablePhone = itemObj.optBoolean("availablePhone")
            val size = parseSize(itemObj.optJSONObject("size"))
            val hideOn = parseHideOn(itemObj.optJSONArray("hideOn"))
            val tintColor = itemObj.optString("tintColor")
            val value = itemObj.optString("value")
            val url = itemObj.optString("iconUrl")
            val isButton = itemObj.optBoolean("isButton")
            val pad = parsePaddingConfig(itemObj.optJSONObject("padding"))
            val subText = itemObj.optString("subText")
            val backgroundColor = itemObj.optString("backgroundcolor")
            val overflow = itemObj.optBoolean("overflow")

            // action here is the possibly rewritten value from the type switch, not always the raw
            // JSON field.
            val item = ToolbarItem(
                action,  // Default action
                color,
                font,
                label,
                availablePhone,
                size,
                hideOn = hideOn,
                tintColor = tintColor,
                subItems = subItems,  // Sub items
                value = value,
                iconUrl = url,
                isButton = isButton,  // Defaults to false i.e. text only, not button
                backgroundColor = backgroundColor,
                padding = pad,
                subText = subText,
                overflow = overflow
            )
            // set default values that don't feed in
            item.setType(type)
            // Each parse gets a fresh random guid, so parsing the same JSON twice gives items with
            // different ids.
            item.setGuid(UUID.randomUUID().toString())
            // Custom states start empty so the states loop below can add to them.
            item.setCustomStates(HashMap())

            // States
            val states = itemObj.optJSONObject("states")
            if (states != null){
                // Only a HashMap result is walked; any other map type returned by the parser is
                // ignored.
                val configStates = itemStatesParser.parse(states)
                if (configStates is HashMap) {
                    for (state in configStates) {
                        try {
                            // Add the state
                            val customName = state.key
                            val value = state.value
                            // Custom states are stored under their own key and keep their names;
                            // all others must match an ITEM_STATE name.
                            if (value.isCustom) {
                                item.addCustomState(customName, value)
                            } else {
                                // The key is uppercased with the root locale before the enum
                                // lookup, so active becomes ACTIVE whatever the device language.
                                val stateValue = state.key.uppercase(Locale.ROOT)
                                val itemState = PSConfigItemState.ITEM_STATE.valueOf(stateValue)

                                // If we have a brand colour, apply it to the active state
                                if (!brandColour.isNullOrEmpty() && itemState == PSConfigItemState.ITEM_STATE.ACTIVE) {
                                    // The brand colour replaces the background only on the ACTIVE
                                    // state, and only when it is non-empty.
                                    value.backgroundColor = ColourUtils.parseColour(brandColour)
                                }
                                // Add the state in
                                item.getStates()?.put(itemState, value)
                            }
                        } catch (throwable: Throwable) {
                            // An unknown state name makes valueOf throw; it is reported and only
                            // that state is skipped.
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
                        }
                    }
                }
            }

            // Get the default state
            var defaultState =
                item.getState(PSConfigItemState.ITEM_STATE.DEFAULT)
            // Without a configured DEFAULT state, one is made from the item, padding and position.
            // makeActionForState then runs on whichever default state exists.
            if (defaultState == null) {
                // create our own
                defaultState = makeDefaultState(item, itemPadding, position)
            }

            // Sets the action on the default state
            makeActionForState(item, defaultState)

            // Gets the active state and sets its action
            var activeState =
                item.getState(PSConfigItemState.ITEM_STATE.ACTIVE)
            // A configured ACTIVE state gets the same action mapping as the default state.
            activeState?.let {
                makeActionForState(item, it)
            }

            var inActiveState =
                item.getState(PSConfigItemState.ITEM_STATE.INACTIVE)

            // check if we have active states for any of these actions
            if (action == "Bookmark") {
                // Bookmark items without an ACTIVE state get one cloned from the default that
                // removes the bookmark and shows the active icon.
                if (activeState == null) {
                    activeState = defaultState.clone()
                    val configAction = PSConfigAction()
                    configAction.name = Action.ActionName.REMOVE_BOOKMARK.configName
                    activeState.action = configAction
                    activeState.url = "bookmark_active_icon"

                    item.getStates()?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }

            } else if (action == "login") {
                // Provide defaults for logged out state and logged inState.
                if (activeState == null) {
                    // Login items get an ACTIVE state labelled Log Out whose VALUE arg is switched
                    // to logout. The default state must already carry args, which
                    // makeActionForState set for login.
                    activeState = defaultState.clone()
                    activeState.label = "Log Out"
                    // Whether this also changes the default state's map depends on how clone
                    // copies the action.
                    activeState.action.args!!["VALUE"] = "logout"

                    item.getStates()?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }
                // A missing INACTIVE state is cloned from the default and disabled.
                if (inActiveState == null) {
                    inActiveState = defaultState.clone()
                    inActiveState.enabled = false

                    item.getStates()?.put(PSConfigItemState.ITEM_STATE.INACTIVE, inActiveState)
                }
                when {
                    // A subscription wins over login: subscribers see the disabled INACTIVE state,
                    // logged-in users without one see ACTIVE, and everyone else falls through to
                    // DEFAULT below.
                    ReaderManagerInstance.getInstance().securityManager.hasSubscription() -> {
                        item.setCurrentState(PSConfigItemState.ITEM_STATE.INACTIVE)
                    }
                    ReaderManagerInstance.getInstance().securityManager.isLoggedIn() -> {
                        item.setCurrentState(PSConfigItemState.ITEM_STATE.ACTIVE)
                    }
                }
            } else if (action == "registerAccount") {
                // Provide defaults for the registered state
                if (activeState == null) {
                    activeState = defaultState.clone()
                    activeState.label = "Unregister Account"

                    item.getStates()?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }

                // Registered users start in the ACTIVE state (Unregister Account); others stay on
                // DEFAULT.
                if (ReaderManagerInstance.getInstance().securityManager.isRegistered()) {
                    item.setCurrentState(PSConfigItemState.ITEM_STATE.ACTIVE)
                }
            } else if (action == "toggleTextSize") {
                // The text-size toggle gets an ACTIVE state that reopens the font adjuster, with
                // the active icon, a blue background and white tint.
                if (activeState == null) {
                    activeState = defaultState.clone()
                    val configAction = PSConfigAction()
                    configAction.name = Action.ActionName.FONT_ADJUSTER.configName
                    activeState.action = configAction
                    activeState.url = "ic_active_textresize"
                    activeState.backgroundColor = Color.BLUE
                    activeState.tintColor = Color.WHITE
                    item.getStates()?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }
            }


            // Now loops custom states and sets their actions
            item.getCustomStates()?.let { statesMap ->
                for ((_, state) in statesMap) {
                // Custom states get actions after the built-in states, using the same mapping on
                // the same item.
                makeActionForState(item, state)
                }
            }
            // set the current state as default here
            if (item.getCurrentState() == null) {
                // DEFAULT is used only when none of the branches above chose a current state.
                item.setCurrentState(PSConfigItemState.ITEM_STATE.DEFAULT)
            }

            return item
        } catch (e: Exception) {
            // Any failure drops this item; parseToolbarItems skips it and keeps the rest.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }


    override fun parseToolbarItems(
        node: JSONArray?,
        itemPadding: Padding?,
        brandColour: String?
    ): List<ToolbarItem>? {
        // A missing array gives null, and an empty one also gives null below.
        node ?: return null

        return try {
            val count = node.length()
            if (count > 0) {
                val items = ArrayList<ToolbarItem>()
                for (i in 0 until count) {
                    // The position passed on is the raw array index, counting skipped entries. For
                    // example, [object, "x", object] parses positions 0 and 2.
                    val itemNode = node.optJSONObject(i) ?: continue
                    // Items that fail to parse are left out, so the list can be shorter than the
                    // array or even empty.
                    parseToolbarItem(i, itemNode, itemPadding, brandColour)?.let {
                        items.add(it)
                    }
                }
                items.trimToSize()
                items
            } else {
                // An empty array gives null rather than an empty list, the same as parseActions
                // does.
                null
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
            null
        }
    }
}
