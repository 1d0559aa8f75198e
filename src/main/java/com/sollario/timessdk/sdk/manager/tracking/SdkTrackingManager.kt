/*
 * Turns reader actions into analytics events and sends each event to every configured tracking
 * system. setup registers an action observer and activity lifecycle callbacks. Each observed
 * action goes to resolveAndTrack, which finds the action's edition and page from its params, the
 * reader's current state or an asynchronous fetch. trackAction then derives an event name
 * (getEventName), builds a map of placeholder keys (buildParams) and hands both to
 * notifyTrackingSystems. The tracking-system map is built only once a current activity is known,
 * so setup must run first and an activity must then start before anything is sent. The date
 * formatters are shared fields used from both synchronous and callback paths.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.component.tracking.PSTrackingManager
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.SdkManagerInstance
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The manager is handed to PSTrackingManager. The members used here but not declared in this file,
 * such as mReaderManager, mApplication, mCurrentEdition and mCurrentPage, are inherited from it.
 */
open class SdkTrackingManager constructor (manager: IReaderManager?) : PSTrackingManager(manager), ISdkTrackingManager {

    /**
     * Keyed by lowercase config name. It stays null until initTrackingSystems first succeeds.
     * While it is null or empty, resolveAndTrack and isReady send nothing.
     */
    private var trackingSystems: HashMap<String, ITrackingSystem>? = null
    /**
     * Set by setup and read by initTrackingSystems each time the map is rebuilt.
     */
    private var config: TrackingSystemConfigs? = null
    /**
     * Set from the lifecycle callbacks registered in setup. Tracking systems are attached to this
     * activity.
     */
    private var currentActivity: Activity? = null

    /**
     * The 'Z' is quoted, so it is matched as literal text, and the time zone is set to UTC so the
     * time is read and written in UTC. These formatters are shared fields, and
     * SimpleDateFormat keeps internal state, so calls on them must not overlap across threads.
     */
    private val isoDateFormat = SimpleDateFormat("y-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Uses the device locale and the default time zone, unlike isoDateFormat, which is fixed to
     * UTC. The result is the %DATE% family of values in buildParams.
     */
    private val displayDateFormat = SimpleDateFormat("y/MM/dd HH:mm EEEE", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * Kept so that a repeated setup can unregister the previous observer, and so that
     * enableTracking can enable the same instance.
     */
    private var observer: IActionManager.IActionObserver? = null
    /**
     * Kept for the same reason as observer: a second setup unregisters the old callbacks before
     * registering new ones.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * Returns true unless a step throws; errors are reported, not rethrown. It can be called more
     * than once, because each call first removes the observer and callbacks from the previous
     * call, so actions are not handled twice.
     */
    override fun setup(data: HashMap<String, Any?>?, configs: TrackingSystemConfigs): Boolean {
        try {
            SdkTrackingHelper()

            config = configs

            // Without this removal, each repeated setup would add another observer, and every
            // action would be tracked once per setup call.
            observer?.let {
                mReaderManager?.actionManager?.removeObserver(it)
            }

            // Every action the action manager reports passes through resolveAndTrack. Its Boolean
            // result is discarded here.
            observer = IActionManager.IActionObserver {
                resolveAndTrack(it)
            }
            mReaderManager?.actionManager?.addObserver(observer)

            // This only builds the map when none exists yet. It also does nothing until
            // currentActivity is set, which happens first in the callbacks below.
            if (trackingSystems == null) {
                initTrackingSystems()
            }

            lifecycleCallbacks?.let {
                mApplication.unregisterActivityLifecycleCallbacks(it)
            }

            lifecycleCallbacks = object :
                Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                // Every activity start rebuilds the map. Systems already present are reused by
                // name and attached to the new activity.
                override fun onActivityStarted(activity: Activity) {
                    currentActivity = activity
                    initTrackingSystems()
                }

                // A resume only records the activity. It does not reattach the tracking systems.
                override fun onActivityResumed(activity: Activity) {
                    currentActivity = activity
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            }
            lifecycleCallbacks?.let {
                mApplication.registerActivityLifecycleCallbacks(it)
            }

            return true
        } catch (t: Throwable) {
            // Any failure above leaves setup partly done, for example with the observer added but
            // no lifecycle callbacks.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            return false
        }
    }

    /**
     * Must follow setup, because it enables the observer instance that setup stored.
     */
    override fun enableTracking(): Boolean {
        try {
            mReaderManager?.actionManager?.enableObserver(observer)
            return true
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            return false
        }
    }

    /**
     * Makes sure the edition and page of the action are known, fetching them if needed,
     * before the action is tracked.
     */
    private fun resolveAndTrack(action: Action): Boolean {
        // True only when the action was tracked in this call. Paths that start an asynchronous
        // fetch return false here even if their callback later tracks the action.
        var tracked = false
        // Until initTrackingSystems has built a non-empty map, actions are dropped without any
        // lookup or fetch.
        if (!trackingSystems.isNullOrEmpty()) {
            try {
                val params = action.params
                if (params != null) {
                    // Both flags start as required. A flag is cleared only when there is no way to
                    // find that item, so tracking is not held back waiting for it.
                    var requiresEdition = true
                    var requiresPage = true
                    // Each cast gives null when the param is missing or of another type, and that
                    // null sends the code down the lookup paths below.
                    val editionGuid = params[Action.ActionParam.EDITION_GUID] as? String
                    var edition = params[Action.ActionParam.EDITION] as? ReaderEdition
                    val pageGuid = params[Action.ActionParam.PAGE_GUID] as? String
                    // The PAGE param may hold a PageGroup, which is unwrapped to its page.
                    var page: BaseReaderPage? = when (val target = params[Action.ActionParam.PAGE]) {
                        is PageGroup -> target.page
                        is BaseReaderPage -> target
                        else -> null
                    }

                    // The edition is resolved in this order: the EDITION param, then the reader's
                    // current edition, then a fetch by EDITION_GUID.
                    val editionReady: Boolean
                    if (edition == null) {
                        val currentEdition = mCurrentEdition
                        if (currentEdition == null) {
                            if (!editionGuid.isNullOrEmpty()) {
                                if (mCurrentEdition?.id == editionGuid) {
                                    edition = mCurrentEdition as? ReaderEdition
                                    params[Action.ActionParam.EDITION] = edition
                                    editionReady = true
                                } else {
                                    // The callback tracks with the fetched edition. page and
                                    // requiresPage are captured variables, so the callback sees
                                    // the values the page steps below give them, not their values
                                    // at this point.
                                    fetchEditionAsync(params, editionGuid) { fetchedEdition ->
                                        trackIfContentAvailable(action, fetchedEdition, page ?: params[Action.ActionParam.PAGE] as? BaseReaderPage, requiresEdition, requiresPage)
                                    }
                                    editionReady = false
                                }
                            } else {
                                // With no edition and no guid there is nothing to look up. The
                                // edition stops being required, so the action can still be tracked
                                // without one.
                                requiresEdition = false
                                editionReady = false
                            }
                        } else {
                            // If the current edition is not a ReaderEdition, the cast gives null
                            // while editionReady is still true. trackIfContentAvailable then
                            // declines, because requiresEdition stays true.
                            edition = currentEdition as? ReaderEdition
                            params[Action.ActionParam.EDITION] = edition
                            editionReady = true
                        }
                    } else {
                        editionReady = true
                    }

                    // The page is resolved in this order: the PAGE param, the current page, a
                    // lookup in the current edition by PAGE_GUID, a fetch from the database, and
                    // finally the first page of the resolved edition.
                    var pageReady = true
                    if (page == null) {
                        val currentPage = mCurrentPage
                        if (currentPage == null) {
                            if (!pageGuid.isNullOrEmpty()) {
                                if (mCurrentPage?.id == pageGuid) {
                                    page = mCurrentPage
                                    params[Action.ActionParam.PAGE] = page
                                } else {
                                    val currentEdition = mCurrentEdition
                                    if (currentEdition != null) {
                                        // Looking the page up in the loaded edition's page groups
                                        // avoids a database fetch when the page is already in
                                        // memory.
                                        val pageById = currentEdition.pageGroups.getPageById(pageGuid)
                                        if (pageById != null) {
                                            page = pageById
                                            params[Action.ActionParam.PAGE] = pageById
                                        } else {
                                            // The edition is captured here. It is already
                                            // resolved, because this branch runs only when a
                                            // current edition exists.
                                            fetchPageAsync(params, editionGuid, pageGuid) { fetchedPage ->
                                                trackIfContentAvailable(action, edition, fetchedPage, requiresEdition, requiresPage)
                                            }
                                            pageReady = false
                                        }
                                    } else {
                                        // With no current edition, the edition fetch started above
                                        // may write EDITION into params before this callback runs,
                                        // so the params are read as a fallback.
                                        fetchPageAsync(params, editionGuid, pageGuid) { fetchedPage ->
                                            trackIfContentAvailable(action, edition ?: params[Action.ActionParam.EDITION] as? ReaderEdition, fetchedPage, requiresEdition, requiresPage)
                                        }
                                        pageReady = false
                                    }
                                }
                            } else {
                                // With no page guid, the first page of the resolved edition is
                                // used as the action's page.
                                val loadedEdition = edition
                                if (loadedEdition != null) {
                                    page = loadedEdition.pages?.firstOrNull()
                                    params[Action.ActionParam.PAGE] = page
                                    // An edition with no pages gives a null page. pageReady
                                    // becomes false and requiresPage is then cleared, so
                                    // (pageReady || !requiresPage) is still true and tracking goes
                                    // ahead without a page.
                                    if (page == null) {
                                        pageReady = false
                                    }
                                    if (!pageReady) {
                                        requiresPage = false
                                    }
                                } else {
                                    // With neither a page nor an edition, the page stops being
                                    // required, and readiness depends on the edition side alone.
                                    requiresPage = false
                                    pageReady = false
                                }
                            }
                        } else {
                            page = currentPage
                            params[Action.ActionParam.PAGE] = currentPage
                        }
                    }

                    // Tracks now only if each of edition and page is either ready or not required.
                    // For example, while an edition fetch is pending (editionReady false,
                    // requiresEdition true), this is skipped and the fetch callback does the
                    // tracking instead.
                    if ((editionReady || !requiresEdition) && (pageReady || !requiresPage)) {
                        tracked = trackIfContentAvailable(action, edition, page, requiresEdition, requiresPage)
                    }
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            }
        }
        return tracked
    }

    /**
     * Asks the content manager for the edition with default options, and retries once with
     * pageType "template" on failure. Delivered content is written into params, so buildParams and
     * the page-fetch callback see it. If both attempts fail, callback never runs and the action is
     * not tracked.
     */
    private fun fetchEditionAsync(params: HashMap<Action.ActionParam, Any?>, editionGuid: String, callback: (ReaderEdition?) -> Unit) {
        val options = ContentOptions()
        mReaderManager?.contentManager?.getEdition(editionGuid, options, object : IContentManager.IContentListener<PageCollection> {
            override fun deliverContent(content: PageCollection?) {
                // A null or non-ReaderEdition result falls back to the current edition, which may
                // itself be null.
                val edition = content as? ReaderEdition ?: mCurrentEdition as? ReaderEdition
                params[Action.ActionParam.EDITION] = edition
                callback(edition)
            }

            override fun failed(e: ContentException?) {
                ReaderManager.reportError(e)
                // Retry loading it as a template edition
                options.pageType = "template"
                mReaderManager?.contentManager?.getEdition(editionGuid, options, object : IContentManager.IContentListener<PageCollection> {
                    override fun deliverContent(content: PageCollection?) {
                        val edition = content as? ReaderEdition ?: mCurrentEdition as? ReaderEdition
                        params[Action.ActionParam.EDITION] = edition
                        callback(edition)
                    }

                    // After the second failure the error is only reported. callback is not
                    // invoked, so this action is never tracked.
                    override fun failed(e: ContentException?) {
                        ReaderManager.reportError(e)
                    }
                })
            }
        })
    }

    /**
     * Loads the page from the database and writes it into params before calling back. A null
     * result falls back to the current page. On failure the error is only reported and callback
     * never runs, so the action is dropped.
     */
    private fun fetchPageAsync(params: HashMap<Action.ActionParam, Any?>, editionGuid: String?, pageGuid: String, callback: (BaseReaderPage?) -> Unit) {
        mReaderManager?.contentManager?.getPageFromDb(editionGuid, pageGuid, object : IContentManager.IContentListener<BaseReaderPage> {
            override fun deliverContent(content: BaseReaderPage?) {
                val page = content ?: mCurrentPage
                params[Action.ActionParam.PAGE] = page
                callback(page)
            }

            override fun failed(e: ContentException?) {
                ReaderManager.reportError(e)
            }
        })
    }

    /**
     * Rebuilds the map from the config order, keyed by the config name in lowercase. An entry is
     * kept from the current map, or, for a system the map lacks, made as its logcat stand-in, and
     * each system is attached to the current activity.
     */
    private fun initTrackingSystems() {
        // Nothing changes unless there is a current activity and a non-empty config. Configs with
        // a null name are skipped. A name repeated in any letter case keeps one map entry, the
        // last one made for it.
        try {
            val activity = currentActivity
            if (activity != null) {
                val configs = config
                if (!configs.isNullOrEmpty()) {
                    val map = HashMap<String, ITrackingSystem>()
                    for (config in configs) {
                        config.name?.lowercase()?.let {
                            (trackingSystems?.get(it) ?: LogTrackingSystem(it)).let { trackingSystem ->
                                trackingSystem.attach(activity)
                                map[it] = trackingSystem
                            }
                        }
                    }
                    // The whole map is replaced. Systems no longer named in the config drop out,
                    // and systems that were never in the config are never added.
                    trackingSystems = map
                }
            }
        } catch (e: Exception) {
            // On failure the map keeps its previous value.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * An explicit non-empty EVENT_NAME param wins. Otherwise the name is derived from the action
     * name and, for most actions, the type of the action's page. A name left null falls back to
     * the action name's trackingKey. For example, SHARE_PAGE on a PopupPage gives
     * "com.sollario.replica.article.share".
     */
    private fun getEventName(action: Action): String? {
        try {
            var eventName: String? = action.params[Action.ActionParam.EVENT_NAME] as? String
            // An empty EVENT_NAME also enters this block. If no branch then sets a name, "" is
            // returned rather than the trackingKey, and isReady rejects it.
            if (TextUtils.isEmpty(eventName)){
                when(action.name){
                    Action.ActionName.PRINT_PAGE -> {
                        // Only PopupPage is singled out. Every other page type, TemplatePage
                        // included, takes the else branch. A missing page leaves the name to the
                        // trackingKey fallback.
                        when(getPageFromAction(action)){
                            null -> {}
                            is PopupPage -> {
                                eventName = "com.sollario.replica.article.print"
                            }
                            else -> {
                                eventName = "com.sollario.replica.print"
                            }
                        }
                    }
                    Action.ActionName.SHARE_PAGE -> {
                        when(getPageFromAction(action)){
                            null -> {}
                            is TemplatePage -> {
                                eventName = "feedEdition.share"
                            }
                            is PopupPage -> {
                                eventName = "com.sollario.replica.article.share"
                            }
                            else -> {
                                eventName = "com.sollario.replica.share"
                            }
                        }
                    }
                    Action.ActionName.PAGE_VIEWED -> {
                        // The CONTENT param is checked first. Only when it yields no name is the
                        // page type consulted below.
                        val content = action.params[Action.ActionParam.CONTENT]
                        if (content != null){
                            when(content){
                                is TemplateImage -> {
                                    eventName = "screen.Image.ImageView"
                                }
                                is TemplateVideo -> {
                                    eventName = "screen.Video.VideoView"
                                }
                                is HelperScreen -> {
                                    eventName = "screen.Helper"
                                }
                                else -> {
                                    // Content of any other type uses the trackingKey. If that is
                                    // null or empty, the page-type checks below still get a
                                    // chance.
                                    eventName = action.name?.trackingKey
                                }
                            }
                        }
                        if (TextUtils.isEmpty(eventName)){
                            val pageFromAction = getPageFromAction(action)
                            if (pageFromAction != null){
                                // The branches are tested in order, so a page matching more than
                                // one type takes the first. A page of none of these types leaves
                                // the name unset, and the final fallback applies.
                                when(pageFromAction){
                                    is TemplatePage -> {
                                        eventName = action.name?.trackingKey
                                    }
                                    is PopupPage -> {
                                        eventName = "com.sollario.replica.articleView"
                                    }
                                    is ReaderPage -> {
                                        eventName = "com.sollario.replica.pageView"
                                    }
                                }
                            }
                        }
                    }
                    Action.ActionName.BOOKMARK_ADDED -> {
                        when(getPageFromAction(action)){
                            null -> {}
                            is TemplatePage -> {
                                eventName = "feedEdition.bookmark"
                            }
                            is PopupPage -> {
                                eventName = "com.sollario.replica.article.bookmark"
                            }
                            else -> {
                                eventName = "com.sollario.replica.bookmark"
                            }
                        }
                    }
                    Action.ActionName.BOOKMARK_REMOVED -> {
                        when(getPageFromAction(action)){
                            null -> {}
                            is TemplatePage -> {
                                eventName = "feedEdition.bookmarkDelete"
                            }
                            is PopupPage -> {
                                eventName = "com.sollario.replica.article.bookmarkremoved"
                            }
                            else -> {
                                eventName = "com.sollario.replica.bookmarkremoved"
                            }
                        }
                    }
                    Action.ActionName.OPEN_POPUP -> {
                        eventName = "com.sollario.replica.articleClick"
                    }
                    Action.ActionName.OPEN_URI -> {
                        when(getPageFromAction(action)){
                            null -> {}
                            is PopupPage -> {
                                eventName = "com.sollario.replica.article.linkClick"
                            }
                            else -> {
                                eventName = "com.sollario.replica.linkClick"
                            }
                        }
                    }
                    Action.ActionName.EDITION_LOADED -> {
                        // Non-template editions and template editions of type REPLICA_PDF give the
                        // launch event. The null set for other template editions is replaced by
                        // the trackingKey at the end, so the action is not suppressed.
                        if (action.params[Action.ActionParam.EDITION] !is TemplateEdition ||
                                (action.params[Action.ActionParam.EDITION] as TemplateEdition).editionType == ReaderEdition.EditionType.REPLICA_PDF){
                            eventName = "com.sollario.replica.launch"
                        } else {
                            eventName = null
                        }
                    }
                    Action.ActionName.DOWNLOAD_EDITION_STARTED -> {
                        eventName = "com.sollario.replica.download"
                    }
                    Action.ActionName.UPDATE_SETTING -> {
                        if (action.params.containsKey(Action.ActionParam.FONT_SIZE)){
                            eventName = "menu.openTextSize"
                        }
                    }
                    Action.ActionName.ARTICLE_SELECTED -> {
                        // Missing PAGE_INDEX or VALUE counts as 0. For example, PAGE_INDEX 0 and
                        // VALUE 2 give "edition.frontPageLaunchAritcleFromWidget", and a non-zero
                        // page with VALUE 0 gives the section-front main-article event.
                        val pagePosition = action.params[Action.ActionParam.PAGE_INDEX] ?: 0
                        val articlePosition = action.params[Action.ActionParam.VALUE] ?: 0
                        if (pagePosition == 0) {
                            eventName = if (articlePosition == 0){
                                "edition.frontPageLaunchMainAritcleFromWidget"
                            } else {
                                "edition.frontPageLaunchAritcleFromWidget"
                            }
                        } else {
                            eventName = if (articlePosition == 0){
                                "edition.sectionFrontLaunchMainAritcleFromWidget"
                            } else {
                                "edition.sectionFrontLaunchAritcleFromWidget"
                            }
                        }
                    }
                    Action.ActionName.OPEN_CUSTOM_VIEW -> {
                        // The CUSTOM_VIEW param is matched as exact text. Any other value sets
                        // null, which ends as the trackingKey.
                        when(action.params[Action.ActionParam.CUSTOM_VIEW]){
                            "MyContent", "Editions", "PageBrowser" -> {
                                eventName = "edition.tappedNavBarOption"
                            }
                            "BackNavigationController" -> {
                                // The same custom view is reported under two names, depending on
                                // whether the action came from the reader drawer.
                                eventName = if (action.origin == "READER_ACTIVITY_DRAWER") {
                                    "menu.close"
                                } else {
                                    "edition.ribbonMenu.close"
                                }
                            }
                            "Settings" -> {
                                eventName = "screen.Settings.AppSettings"
                            }
                            "DismissSettings" -> {
                                eventName = "menu.close"
                            }
                            "Home" -> {
                                eventName = "article.tappedLogo"
                            }
                            "clickedImage" -> {
                                eventName = "article.clickMedia"
                            }
                            "webview" -> {
                                eventName = "menu.launchWebsite"
                            }
                            "SelectEdition" -> {
                                eventName = "edition.ribbonMenu.selectEdition"
                            }
                            else -> {
                                eventName = null
                            }
                        }
                    }
                    Action.ActionName.OPEN_CUSTOM_MENU -> {
                        // Only the exact text "textsize" selects the text-size event. Anything
                        // else, including a missing param, gives the settings sub-pages event.
                        eventName = if (action.params[Action.ActionParam.CUSTOM_VIEW]?.equals("textsize") == true) {
                            "menu.changeTextSize"
                        } else {
                            "screen.Settings.AppSettingsSubPages"
                        }
                    }
                    Action.ActionName.CUSTOM_ACTION -> {
                        // A CUSTOM_ACTION_NAME that is not a String is ignored, and the
                        // trackingKey is used instead.
                        action.params[Action.ActionParam.CUSTOM_ACTION_NAME]?.let {
                            if (it is String){
                                eventName = it
                            }
                        }
                    }
                    Action.ActionName.CLOSE_VIEW -> {
                        // Any origin other than the two listed, including null, gives
                        // "webBrowser.close".
                        when (action.origin) {
                            "MEDIA_VIEW" -> {
                                eventName = "gallery.close"
                            }
                            "PAGE_BROWSER" -> {
                                eventName = "edition.ribbonMenu.close"
                            }
                            else -> {
                                eventName = "webBrowser.close"
                            }
                        }
                    }
                    Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED -> {
                        // Any value other than View.VISIBLE counts as closed. A missing VISIBILITY
                        // param leaves the name to the trackingKey fallback.
                        action.params[Action.ActionParam.VISIBILITY]?.let {
                            eventName = if (it == View.VISIBLE) {
                                "reader.Navigation.PageBrowser.open"
                            } else {
                                "reader.Navigation.PageBrowser.close"
                            }
                        }
                    }
                    else -> {}
                }
            }
            if (eventName == null){
                return action.name?.trackingKey
            } else {
                return eventName
            }
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            // A null name makes trackAction skip the action without notifying anyone.
            return null
        }
    }



    /**
     * Copies every non-null action param under its trackingKey, then adds placeholder keys
     * specific to the event, then page data, then edition data. Returns null if any step throws,
     * and notifyTrackingSystems then passes that null map straight to the systems.
     */
    private fun buildParams(action: Action, event: String?): HashMap<String, Any?>? {
        try {
            val map = HashMap<String, Any?>()

            for (entry  in action.params.entries) {
                val value = entry.value
                if (value != null) {
                    var key: String? = null

                    // For OPEN_CUSTOM_MENU, the CUSTOM_VIEW value is stored under %ITEM%. Every
                    // other param keeps its trackingKey.
                    when (action.name) {
                        Action.ActionName.OPEN_CUSTOM_MENU -> {
                            when (entry.key) {
                                Action.ActionParam.CUSTOM_VIEW -> {
                                    key = "%ITEM%"
                                }
                                else -> {
                                    key = entry.key.trackingKey
                                }
                            }
                        }

                        else -> {}
                    }

                    // Params whose key has no trackingKey are not copied.
                    if (key == null){
                        key = entry.key.trackingKey
                    }
                    if (key != null){
                        map[key] = value
                    }
                }
            }

            var isMedia = false
            var isWidget = false
            // These cases match the exact strings getEventName returns, so renaming an event there
            // requires the same change here. "video.play" and "video.pause" come from no branch of
            // getEventName, only from an explicit name or a trackingKey.
            when(event){
                "edition.tappedNavBarOption" -> {
                    // A missing or non-String VALUE gives an empty string rather than leaving the
                    // key out.
                    map["%OPTION_SELECTED%"] = action.params[Action.ActionParam.VALUE] as? String ?: ""
                }
                "menu.launchWebsite" -> {
                    map["%OPTION%"] = (action.params[Action.ActionParam.MEDIA_OBJECT] as? ToolbarItem)?.text ?: ""
                }
                "article.clickMedia" -> {
                    val mediaObject = action.params[Action.ActionParam.MEDIA_OBJECT]
                    if (mediaObject is TemplateImage){
                        map["%MEDIA_NAME%"] = mediaObject.imageCaption
                    } else if (mediaObject is TemplateVideo){
                        map["%MEDIA_ID%"] = mediaObject.videoId
                        map["%MEDIA_NAME%"] = mediaObject.videoCaption
                    }
                }
                "screen.Image.ImageView" -> {
                    (action.params[Action.ActionParam.CONTENT] as? TemplateImage)?.let {
                        map["%MEDIA_NAME%"] = it.imageCaption ?: ""
                    }
                }
                "video.play", "video.pause" -> {isMedia = true}
                "screen.Video.VideoView" -> {
                    (action.params[Action.ActionParam.CONTENT] as? TemplateVideo)?.let {
                        map["%MEDIA_NAME%"] = it.videoCaption ?: ""
                    }
                }
                "com.sollario.replica.linkClick" -> {
                    (action.params[Action.ActionParam.URI] as? String)?.let {
                        map["%URL%"] = it
                    }
                }
                "menu.openTextSize" -> {
                    map["%TEXT_SIZE%"] = action.params[Action.ActionParam.FONT_SIZE] as? String ?: ""
                }

                "edition.frontPageLaunchMainAritcleFromWidget" -> {isWidget = true}
                "edition.sectionFrontLaunchMainAritcleFromWidget" -> {isWidget = true}
                "edition.frontPageLaunchAritcleFromWidget" -> {isWidget = true}
                "edition.sectionFrontLaunchAritcleFromWidget" -> {isWidget = true}
            }

            // The widget position is added only when VALUE is an Int. Otherwise the key is absent.
            if (isWidget){
                (action.params[Action.ActionParam.VALUE] as? Int)?.let {
                    map["%WIDGET_POSITION%"] = it
                }
            } else if (isMedia) {
                (action.params[Action.ActionParam.CONTENT] as? TemplateVideo)?.let {
                    map["%VIDEO_ID%"] = it.videoId ?: ""
                    map["%MEDIA_CAPTION%"] = it.videoCaption ?: ""
                    // Durations in milliseconds are converted with PSUtils.millisToHMS. A missing
                    // or non-Int value gives the Int 0 rather than a string.
                    map["%MEDIA_DURATION%"] = (action.params[Action.ActionParam.DURATION] as? Int)?.let {
                        PSUtils.millisToHMS(it)
                    } ?: 0

                    map["%MEDIA_POSITION%"] =  (action.params[Action.ActionParam.MEDIA_PROGRESS] as? Int)?.let {
                        PSUtils.millisToHMS(it)
                    } ?: 0
                }
            }

            //Page
            var pageNumber = -1;
            // pageNumber stays -1 when the action has no usable page. The edition section lookup
            // below then does not run.
            var targetPage = action.params[Action.ActionParam.PAGE]

            targetPage?.let { t ->
                var page: BaseReaderPage? =
                    when (t) {
                        is PageGroup -> {
                            t.page
                        }
                        is BaseReaderPage -> {
                            t
                        }
                        else -> {
                            null
                        }
                    }
                // pageNumber is taken from the page whatever its type. It is used below for the
                // share link and the section lookup.
                page?.let {p  ->

                    pageNumber = p.pageNum

                    when (p) {
                        is TemplatePage -> {
                            // Only the first full article of a template page feeds the article
                            // keys. An empty list leaves them out.
                            p.fullArticles?.let {a  ->
                                if(a.isNotEmpty()){
                                    val target = a[0]
                                    //Page data
                                    val templatePage = target
                                    map["%SHARE_LINK%"] = templatePage.shareLink
                                    // A non-empty %PAGE_NAME% already copied from the action
                                    // params is kept. Only an empty or missing one is filled from
                                    // the headline.
                                    if (TextUtils.isEmpty(map["%PAGE_NAME%"] as? String)){
                                        map["%PAGE_NAME%"] = templatePage.headline
                                    }
                                    map["%UNIQUE_ID%"] = templatePage.uniqueId
                                    map["%BYLINE%"] = templatePage.byline

                                    //Article data
                                    map["%ARTICLE_ID%"] = templatePage.articleGuid
                                    map["%ARTICLEID%"] = templatePage.articleGuid
                                    map["%HEADLINE%"] = templatePage.headline
                                    map["%WIDGET_HEADLINE%"] = templatePage.headline
                                    map["%ARTICLE_NAME%"] = templatePage.shortHeadline
                                    map["%ARTICLE_AUTHOR%"] = templatePage.author
                                    map["%AUTHOR%"] = templatePage.author
                                    map["%ARTICLE_TEMPLATE%"] = templatePage.articleTemplate

                                    try {
                                        if (!TextUtils.isEmpty(templatePage.publishDatetime)){
                                            var date: Date? = null
                                            try {
                                                // A value that is neither ISO text nor numeric makes
                                                // toLong throw. That is caught below with a warning,
                                                // and no date keys are written.
                                                date = isoDateFormat.parse(templatePage.publishDatetime)
                                            } catch (e: Exception){
                                                // Not an ISO date, so it is read as seconds since the epoch
                                                date = Date(TimeUnit.SECONDS.toMillis(templatePage.publishDatetime!!.toLong()))
                                            }
                                            date?.let {
                                                // The same display text goes under all three date
                                                // keys.
                                                displayDateFormat.format(it).let {
                                                    map["%ARTICLEPUBTIME%"] = it
                                                    map["%PUBLISHED_DATE%"] = it
                                                    map["%DATE%"] = it
                                                }
                                            }
                                        }
                                    } catch (e: Throwable){
                                        Log.w(this@SdkTrackingManager.javaClass.simpleName, "Error - Unable to parse ${templatePage.publishDatetime}")
                                    }
                                }
                            }

                            map["%SECTION%"] = p.section
                            map["%PAGE_SECTION%"] = p.section
                            map["%SECTION_NAME%"] = p.section
                            map["%PAGE_TYPE%"] = p.level
                            // %PAGE_NUMBER% is written only when it is absent, negative or not an
                            // Int. For example, a param value of 3 is kept, while a missing value
                            // takes p.pageNum.
                            if ((map["%PAGE_NUMBER%"] as? Int ?: -1) < 0){
                                map["%PAGE_NUMBER%"] = p.pageNum
                            }
                        }
                        is ReaderPage -> {
                            // For replica pages the page's own number always overwrites any value
                            // from the params.
                            map["%PAGE_NUMBER%"] = p.pageNum
                            val mask = mReaderManager.applicationContext

                            val editionGuid = action.params[Action.ActionParam.EDITION_GUID] as? String

                            // The sharing manager's URL mask is filled from a resource when empty,
                            // so the replacement below has a mask to insert.
                            if (TextUtils.isEmpty(mReaderManager?.sharingManager?.urlMask)){
                                mReaderManager?.sharingManager?.setUrlMask(mask?.getString(R.string.reader_share_urlmask))
                            }

                            // The resource text holds {{{...}}} placeholders, which are replaced
                            // with the URL mask, the EDITION_GUID param and this page's number.
                            // Missing values become empty text.
                            val shareLink = mask.getString(R.string.urls_sdk_tracking_sharelink)
                                    .replace("{{{urlMask}}}", mReaderManager?.sharingManager?.urlMask ?: "")
                                    .replace("{{{editionGuid}}}", editionGuid ?: "")
                                    .replace("{{{pageNumber}}}", pageNumber.toString())
                            map["%SHARE_LINK%"] = shareLink

                            if (TextUtils.isEmpty(map["%PAGE_NAME%"] as? String)){
                                map["%PAGE_NAME%"] = p.displayName
                            }
                        }
                        is PopupPage -> {
                            map["%ARTICLE_ID%"] = p.customUniqueId
                            map["%ARTICLEID%"] = p.customUniqueId
                            // Without an explicit date, lastModified is formatted as UTC ISO text.
                            // It may be null if formatting fails.
                            val date = p.date ?: formatTimestamp(p.lastModified)
                            map["%DATE%"] = date
                            map["%ARTICLEPUBTIME%"] = date
                            map["%ARTICLEUPDATETIME%"] = date
                            map["%AUTHOR_LIST%"] = p.author
                            map["%AUTHOR%"] = p.author
                            map["%ARTICLE_AUTHOR%"] = p.author
                            // Removes the text "source=app" from the page URL wherever it occurs.
                            map["%SHARE_LINK%"] = p.url?.replace("source=app", "")
                            if (TextUtils.isEmpty(map["%PAGE_NAME%"] as? String)){
                                map["%PAGE_NAME%"] = p.displayName

                            }
                            map["%HEADLINE%"] = p.displayName
                            map["%PAGE_NUMBER%"] = p.pageNum

                        }
                    }
                }
            }

            (action.params[Action.ActionParam.EDITION] as? ReaderEdition)?.let { edition ->
                val editionDate = (edition.date ?: edition.name)!!
                // An edition date in dd/MM/yyyy text is rewritten as MM/dd/yyyy. Other text is
                // kept as it is.
                val laDate = convertEditionDate(editionDate)
                map["%EDITION%"] = editionDate
                map["%EDDATE%"] = laDate
                map["%EDITION_NAME%"] = editionDate
                map["%EDITION_TITLE_DATE%"] = laDate

                // The same rule as %PAGE_NUMBER%: the edition's page count is used only when no
                // non-negative Int was supplied.
                if ((map["%TOTAL_PAGES%"] as? Int ?: -1) < 0){
                    map["%TOTAL_PAGES%"] = edition.pageCount
                }
                if (map["%PUBLICATION_NAME%"] == null){
                    map["%PUBLICATION_NAME%"] = edition.publicationName
                }

                // This runs only when no section is set and a page number is known. pageNumber
                // counts from 1, so page 5 reads the section at index 4. A found section with a
                // null name leaves the key unset, and no section at all gives "".
                if (map["%SECTION%"] == null && pageNumber > 0){
                    edition.getSectionForIndex(pageNumber - 1)?.let {
                        val name = it.name
                        if (name != null) {
                            map["%SECTION%"] = name
                        }
                    } ?: run {
                        map["%SECTION%"] = ""
                    }
                }

                // The first archive item whose publicationId matches the edition supplies
                // %TRACKNAME%. The break ends the scan over archives at that point.
                SdkManagerInstance.getSdkManager()?.configModel?.archives?.let {
                    if (!it.isNullOrEmpty()){
                        for (archive in it) {
                            val items = archive.items
                            if (!items.isNullOrEmpty()) {
                                val item = items.firstOrNull { item -> item?.publicationId == edition.publicationId }
                                if (item != null) {
                                    map["%TRACKNAME%"] = item.name
                                    break
                                }
                            }
                        }
                    }
                }

                // When the action names a popup, its headline from the edition's articles replaces
                // any %HEADLINE% set above.
                action.params[Action.ActionParam.POPUP_ID]?.let { popUpId ->
                    edition.articles?.getPageById(popUpId as? String)?.let { page ->
                        map["%HEADLINE%"] = page.displayName
                    }
                }
            }

            return map
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            return null
        }
    }

    /**
     * Formats epoch milliseconds with the shared UTC ISO formatter. Returns null only if
     * formatting throws.
     */
    private fun formatTimestamp(timestamp: Long): String? {
        try {
            isoDateFormat.format(Date(timestamp))?.let {
                return it
            }
        } catch (t: Throwable){
            Log.w(this@SdkTrackingManager.javaClass.simpleName, "Error - Unable to parse ${timestamp}")
        }
        return null
    }

    /**
     * Adds hour, day-of-week and weekday/weekend keys from the device clock and default time zone,
     * unless the caller already set them. Then every tracking system receives the same event and
     * map. A null map skips that step and is passed on as null.
     */
    private fun notifyTrackingSystems(event: String?, map: HashMap<String, Any?>?) {
        try {
            map?.let {
                val calendar = Calendar.getInstance()

                val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

                if (!it.containsKey("%HOUR_OF_DAY%")){
                    map["%HOUR_OF_DAY%"] = calendar[Calendar.HOUR_OF_DAY].toString()
                }
                if (!it.containsKey("%DAY_OF_WEEK%")){
                    map["%DAY_OF_WEEK%"] = dayOfWeek.toString()
                }
                if (!it.containsKey("%WEEKDAY_WEEKEND%")){
                    // Calendar numbers Sunday as 1 and Saturday as 7. Those two days give the
                    // weekend resource text, and the other days give the weekday text.
                    map["%WEEKDAY_WEEKEND%"] = when(dayOfWeek){
                        Calendar.SUNDAY, Calendar.SATURDAY -> {
                            mReaderManager?.applicationContext?.resources?.getString(R.string.ps_tracking_date_weekend)
                        }
                        else -> {
                            mReaderManager?.applicationContext?.resources?.getString(R.string.ps_tracking_date_weekday)
                        }
                    }
                }
            }

            this.trackingSystems?.values?.forEach {
                it.trackEvent(event, map)
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Unwraps a PageGroup to its page. A PageGroup with a null page, or a param of another type,
     * gives null.
     */
    private fun getPageFromAction(action: Action): BaseReaderPage? {
        action.params[Action.ActionParam.PAGE]?.let {
            if (it is BaseReaderPage || it is PageGroup){
                when(it){
                    is PageGroup -> {
                        it.page?.let {
                            return it
                        }
                    }
                    else -> {
                        return it as? BaseReaderPage
                    }
                }
            }
        }
        return null
    }

    /**
     * Parses with dd/MM/yyyy and formats with MM/dd/yyyy. If parsing throws or gives null, the
     * input is returned unchanged, so callers always get text.
     */
    private fun convertEditionDate(date: String): String {
        return try {
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(date)?.let {
                SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(it)
            } ?: date
        } catch (t: Throwable){
            Log.e(this::class.java.simpleName, "Error: ${t.message}")
            date
        }
    }

    /**
     * True only when at least one tracking system exists and the event name is non-empty.
     */
    private fun isReady(eventName: String?): Boolean {
        try {
            return trackingSystems?.isNotEmpty() == true && !TextUtils.isEmpty(eventName)
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            return false
        }
    }

    /**
     * Entry point for events built by callers. The params skip buildParams but still receive the
     * time keys. Returns whether the event was dispatched.
     */
    override fun trackEvent(eventName: String?, params: HashMap<String, Any?>?): Boolean {
        try {
            val isReady = isReady(eventName)
            if (isReady){
                notifyTrackingSystems(eventName, params)
            }
            return isReady
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            return false
        }
    }

    /**
     * Sets the tracking systems of the applied config up with the app's tracking id and key; without
     * a config naming tracking systems nothing is set up.
     */
    override fun configure(trackingId: String?, trackingKey: String?) {
        // Reads the tracking-system configs from the SDK instance. Both the setup result and any
        // failure inside setup are left to setup's own error reporting.
        val configs = SdkManagerInstance.getInstance()?.configModel?.trackingSystems ?: return
        setup(hashMapOf("trackingId" to trackingId, "trackingKey" to trackingKey), configs)
    }

    /**
     * Has an effect only after setup, because enableTracking enables the observer that setup
     * stored.
     */
    override fun start() {
        enableTracking()
    }

    /**
     * Runs the event pipeline: derive the name, check readiness, build the params and notify.
     * Returns false when the name is null, the systems are not ready, or a step throws.
     */
    private fun trackAction(action: Action): Boolean {
        try {
            val eventName = getEventName(action)
            if (eventName != null) {
                val isReady = isReady(eventName)
                if (isReady) {
                    notifyTrackingSystems(eventName, buildParams(action, eventName))
                }
                return isReady
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
        return false
    }

    /**
     * The two flags decide which of edition and page must be non-null before the action is
     * tracked. When neither is required, the action is tracked as is.
     */
    fun trackIfContentAvailable(action: Action, edition: ReaderEdition?, page: BaseReaderPage?, requiresEdition: Boolean, requiresPage: Boolean): Boolean {
        // For example, requiresEdition true, requiresPage false and a null edition return false,
        // and the action is not tracked.
        if (requiresEdition && !requiresPage) {
            return if (edition != null) trackAction(action) else false
        }
        if (!requiresEdition && requiresPage) {
            return if (page != null) trackAction(action) else false
        }
        if (requiresEdition && requiresPage) {
            return if (edition != null && page != null) trackAction(action) else false
        }
        return trackAction(action)
    }
}
