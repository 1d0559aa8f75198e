/*
 * Routes a one-argument callback to one of many unrelated handlers, chosen by caseIndex. Each
 * handler casts owner to the object it acts on and casts the argument to the value it receives.
 * Cases 0 through 6 drive reader fragments: editions, bookmarks, search results, settings and tab
 * switching. Most of them catch any Throwable and report it through NewsstandManager as a
 * ContentException instead of rethrowing it. Cases 7 through 17 cover menu items, trending links,
 * and small matching, string and copy helpers, and several of them return a value. Any caseIndex
 * above 17 unlocks owner as a Mutex.
 */
package app.dispatch

import android.util.Log
import com.elrifen.plugin.PropertiesBasedDialogue
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity
import com.sollario.reader_sdk.component.misc.IClassManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.fragment.reader.PSPopupReader
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.sharing.NewsstandSharingManager
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.BookmarkEditionCallback
import com.sollario.readerui.fragment.LibraryFragment
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.readerui.fragment.SearchFragment
import com.sollario.readerui.fragment.SearchResultCallback
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.TodaysPaperFragment
import com.selrator.BaseMainActivity
import com.selrator.config.Section
import com.selrator.mainmenu.SectionsMenuFragment
import com.selrator.mainmenu.SectionsMenuManager
import com.evrerel.flagship.features.viewModel.TrendingNewsViewModel
import com.evrerel.view.menu.CategoryItem
import com.evrerel.view.menu.FooterItem
import com.evrerel.view.menu.MenuItem
import com.evrerel.view.menu.RegularItem
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.sync.Mutex

/**
 * The same instance type is reused for every call site, so caseIndex and owner must be paired to
 * match what the chosen branch casts to; a mismatch fails with ClassCastException inside invoke.
 */
class FragmentCallbackDispatcher : Function1<kotlin.Any?, kotlin.Any?> {
    /**
     * Holds the object the chosen branch acts on: a fragment, activity, menu item, map, function,
     * ref or mutex, depending on caseIndex.
     */
    @JvmField val owner: kotlin.Any?
    @JvmField val caseIndex: Int

    constructor(owner: kotlin.Any?, caseIndex: Int) {
        this.owner = owner
        this.caseIndex = caseIndex
    }

    /**
     * Fixing caseIndex at 18 sends every call to the else branch, which unlocks this mutex.
     */
    constructor(mutex: Mutex, continuation: Any?) {
        owner = mutex
        caseIndex = 18
    }

    /**
     * Branches that return nothing fall through to the final return of Unit, so callers get Unit
     * unless the case computes a value.
     */
    override operator fun invoke(value: kotlin.Any?): kotlin.Any? {
        when(caseIndex){
            0 -> { // loaded page collection for the publication
                val fragment = owner as BasePublicationFragment
                val collection = value as PageCollection?
                try {
                    // Only a ReaderEdition is passed on; any other kind of PageCollection, or
                    // null, scrolls with null.
                    fragment.scrollToEdition(if(collection is ReaderEdition) collection else null)
                } catch (t: Throwable) {
                    val e = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                    e.setInternalException(t)
                    NewsstandManager.reportException(e)
                }
            }
            1 -> { // bookmarked page: load its edition for sharing
                val fragment = owner as LibraryFragment
                val page = value as BaseContent?
                try {
                    // Non-reader pages, a sharing manager of another type, or a detached fragment
                    // with no activity all end with nothing requested.
                    if (page is BaseReaderPage) {
                        val sharingManager = ReaderManagerInstance.getInstance()
                            .getSharingManager()
                        if (sharingManager is NewsstandSharingManager) {
                            fragment.activity?.let { activity ->
                                ReaderManagerInstance.getInstance()?.contentManager?.getEdition(
                                    page.editionGuid,
                                    BookmarkEditionCallback(page, sharingManager, activity))
                            }
                        }
                    }
                } catch (t: Throwable) {
                    val e = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
                    e.setInternalException(t)
                    NewsstandManager.reportException(e)
                }
            }
            2 -> { // registers the reader classes, then notifies the helper
                val fragment = owner as MultiPublicationFragment
                val notCached = value as Boolean
                // A false value skips all class registration, so helper.onReady is never called in
                // that case.
                if (notCached) {
                    try {
                        val classManager: IClassManager? = ReaderManagerInstance.getInstance()?.classManager
                        if (classManager != null) {
                            classManager.setSavedPopupsClass(PSPopupContainerActivity::class.java)
                            classManager.setPopupActivityClass(PSPopupContainerActivity::class.java)
                            classManager.setPopupsClass(PSPopupReader::class.java)
                            classManager.setSearchClass(PSSearchActivity::class.java)
                            // onReady runs only after all four classes are registered, and it is
                            // skipped entirely when no class manager exists.
                            fragment.helper?.onReady()
                        }
                    } catch (t: Throwable) {
                        NewsstandManager.reportException(ContentException(
                                ContentException.Reason.EXCEPTION,
                                fragment.javaClass.simpleName,
                                t
                            )
                        )
                    }
                }
            }
            3 -> { // loaded page collection for the publication
                val fragment = owner as RecycledPublicationFragment
                val collection = value as PageCollection?
                try {
                    // As in case 0, a non-edition collection is reported as null.
                    fragment.notifyEditionChanged(
                        if (collection is ReaderEdition) collection
                        else null
                    )
                } catch (t: Throwable) {
                    val e = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                    e.setInternalException(t)
                    NewsstandManager.reportException(e)
                }
            }
            4 -> { // selected search result: load its edition
                val fragment = owner as SearchFragment
                val searchResult = value as BaseContent?
                try {
                    if (searchResult is SearchResult) {
                        fragment.activity?.let { activity ->
                            ReaderManagerInstance.getInstance()?.contentManager?.getEdition(
                                searchResult.id,
                                SearchResultCallback(activity, searchResult))
                        }
                    }
                } catch (t: Throwable) {
                    val e = ContentException(ContentException.Reason.EXCEPTION, "SearchFragment")
                    e.setInternalException(t)
                    NewsstandManager.reportException(e)
                }
            }
            5 -> { // cellular downloads toggle
                val fragment = owner as SettingsFragment
                // No try block here, unlike the other fragment cases, so a failure in the setter
                // reaches the caller.
                fragment.setAllowDownloadsOnCellular(value as Boolean)
            }
            6 -> { // checked radio button id
                val fragment = owner as TodaysPaperFragment
                val checkedId = value as Int
                try {
                    when (checkedId) {
                        R.id.ps_todaysPaper_radioGroup_newsstand -> {
                            // After a state restore, the first newsstand selection does not
                            // rebuild the fragment. Clearing the flag means the next selection
                            // does. For example, restored with hasSavedState true, the first check
                            // shows nothing, and the second calls showNewsstandFragment.
                            if (!fragment.hasSavedState) {
                                fragment.showNewsstandFragment()
                            }
                            fragment.hasSavedState = false
                        }
                        R.id.ps_todaysPaper_radioGroup_library -> {
                            fragment.showLibraryFragment()
                        }
                    }
                } catch (t: Throwable) {
                    try {
                        val e = ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
                        e.setInternalException(t)
                        NewsstandManager.reportException(e)
                    } catch (th: Throwable) {
                        val e = ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
                        e.setInternalException(th)
                        NewsstandManager.reportException(e)
                    }
                }
            }
            7 -> {
                val menuItem = owner as MenuItem
                val presenter = value as SectionsMenuManager?
                return if (presenter != null) presenter.handleMenuItem(menuItem) else null
            }
            8 -> { // fills the menu: local sections on top, then the main items and a footer
                val fragment = owner as SectionsMenuFragment
                val pair = value as kotlin.Pair<List<MenuItem>, List<MenuItem>>
                fragment.menu.adapter.apply {
                    // The list is rebuilt from scratch: main items first, then a footer, and then
                    // local sections are inserted ahead of them.
                    items.clear()
                    items.addAll(pair.first)
                    items.add(FooterItem())
                    localSectionsCount = 0
                    val hasLocalItems = pair.second.isNotEmpty()
                    if (hasLocalItems) {
                        for (item in pair.second) {
                            // Each item goes to index 0, so local items end up in reverse order.
                            // For example, second = [x, y] gives [y, x, main..., footer].
                            items.add(0, RegularItem(item.title, item.deeplink))
                        }
                        items.add(0, CategoryItem(localSectionsTitle))
                        val localSectionsIndex = pair.second.size + 1
                        // With two local items, the list is [local title, y, x, ...], so index 3
                        // places the sections title right after the local block and before the
                        // main items.
                        items.add(localSectionsIndex, CategoryItem(sectionsTitle))
                    }
                    // Set last so the count matches the items that were actually inserted; it is 0
                    // when there are no local items.
                    localSectionsCount = pair.second.size
                    if (hasLocalItems) notifyDataSetChanged()
                    notifyDataSetChanged()
                }
            }
            9 -> {
                return PropertiesBasedDialogue.a(owner as PropertiesBasedDialogue, value as MatchResult)
            }
            10 -> { // opens a trending article url
                val activity = owner as BaseMainActivity
                val url = value as String?
                try {
                    // A url equal to the activity's articleId or to the interrupt key opens the
                    // games landing section instead of an article.
                    if(url == activity.articleId || url == TrendingNewsViewModel.snInterruptKey) {
                        activity.launchGamesView()
                        activity.openSection(
                            Section("games-landing", "/games/", "Games", "", Section.Type.WEB, null, false, "game"),
                            false
                        )
                    }else {
                        val finalUrl = activity.urlUtils.resolveUrl(url)
                        if (finalUrl != null) {
                            // Resolved external links open as a web section, and other resolved
                            // links open in the in-app web view.
                            if (activity.urlUtils.isExternalWebLink(finalUrl)) {
                                activity.launchSection(Section("", finalUrl, "", "", Section.Type.WEB, false, ""))
                            } else {
                                activity.launchWebView(finalUrl)
                            }
                        } else {
                            // When resolution yields null, the raw url is still loaded in the web
                            // view.
                            activity.launchWebView(url)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are only logged, and the branch always returns null.
                    Log.e(activity.logTag, "openTrendingArticleException", e)
                }
                return null
            }
            11 -> { // matches a collection against the entry's key
                val entry = owner as Map.Entry<*, *>
                val page = value as PageCollection
                // Returns a Boolean, true when the collection's id equals the entry's key under
                // equals.
                return page.id == entry.key
            }
            12 -> { // collection element to string
                // Checking identity against the owning collection stops a collection that contains
                // itself from recursing endlessly in toString.
                return if (value === owner) "(this Collection)" else value.toString()
            }
            13 -> { // map entry to string
                val map = owner as kotlin.collections.AbstractMap<*, *>
                val entry = value as Map.Entry<*, *>
                // Builds "key=value", substituting "(this Map)" for a key or value that is the map
                // itself, which avoids infinite recursion.
                return "${if (entry.key === map) "(this Map)" else entry.key.toString()}=${if (entry.value === map) "(this Map)" else entry.value.toString()}"
            }
            14 -> { // type projection to string
                val projection = value as KTypeProjection
                return run {
                    val variance = projection.variance
                    val type = projection.type
                    // A null variance means a star projection.
                    if (variance == null) {
                        "*"
                    } else {
                        val description = type.toString()
                        when (variance) {
                            // An IN projection of type T prints as "in T", OUT prints as "out T",
                            // and INVARIANT prints just the type.
                            KVariance.INVARIANT -> description
                            KVariance.IN -> "in $description"
                            KVariance.OUT -> "out $description"
                        }
                    }
                }
            }
            15 -> { // next value of a generated sequence
                // Each call runs the stored function again, so the sequence ends only when that
                // function signals it.
                val nextFunction = owner as () -> kotlin.Any?
                return nextFunction()
            }
            16 -> { // false only for the first null element
                val isFound = owner as Ref.BooleanRef
                // With elements [a, null, b, null] the results are true, false, true, true,
                // because the ref stays set after the first null.
                return if (isFound.element || value != null) true else {
                    isFound.element = true
                    false
                }
            }
            17 -> { // builds an exception copy, null if it fails or changes the message
                val block = owner as (Throwable) -> Throwable
                val exception = value as Throwable
                // Any throw from block yields null through getOrNull.
                return runCatching {
                    val result = block(exception)
                    // The copy is kept only when its message equals the original's, or when its
                    // message equals the original's toString. For an exception whose message is
                    // "x", a copy with "x" is kept and a copy with "y" gives null.
                    if (exception.message != result.message && result.message != exception.toString()) null
                    else result
                }.getOrNull()
            }
            else -> { // on cancellation
                val mutexImpl = owner as Mutex
                // Unlocks with a null owner, releasing a lock that was taken without an owner
                // token.
                mutexImpl.unlock(null)
                return Unit
            }
        }
        return Unit
    }
}
