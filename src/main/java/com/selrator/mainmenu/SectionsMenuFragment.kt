/*
 * Shows the section menu from the hosting activity's menu manager and routes taps on its items,
 * logging game taps to analytics. On resume, a subscription loads the items and delivers them to
 * the menu view on the main thread. On pause, that subscription is cancelled. On a tap, the item
 * is looked up in the app's section config tree, and the match decides whether the activity's
 * section screen or the manager's menu-item handling opens it.
 */
package com.selrator.mainmenu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.freerange360.mpp.NYDN.R
import com.selrator.IMainApp
import com.selrator.SectionsActivity
import com.selrator.config.Section
import com.selrator.config.SiteServiceConfig
import com.ixtania.android_google_analytics.AnalyticsUtils
import com.evrerel.view.menu.HierarchyMenuView
import com.evrerel.view.menu.MenuItem
import com.evrerel.view.menu.SectionClickListener
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.EmptyObservableHolder
import rx.internal.operators.OperatorOnBackpressureBuffer
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction
import rx.internal.util.ScalarSynchronousObservable

class SectionsMenuFragment : Fragment() {

    lateinit var analytics: AnalyticsUtils
    lateinit var menu: HierarchyMenuView

    private var subscription: Subscription? = null
    private val savedPath = "/saved"

    override fun onAttach(context: Context) {
        // Both onAttach overloads reject any other host, because openSection and openMenuSection
        // are reached by casting activity to SectionsActivity.
        if (context !is SectionsActivity) throw IllegalStateException(SectionsActivity::class.toString() + " instance is expected")
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        if (activity !is SectionsActivity) throw IllegalStateException(SectionsActivity::class.toString() + " instance is expected")
        super.onAttach(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_sections_menu, container, false)

    override fun onPause() {
        super.onPause()
        // Clearing the field lets onResume start a new load without keeping the old one alive.
        subscription?.unsubscribe()
        subscription = null
    }

    override fun onResume() {
        super.onResume()
        // The manager getter runs before the chain is built, so a host without a provider throws
        // here instead of reaching the error fallback. If loadMenuItems() returns false, first()
        // fails and the fallback turns that into an empty stream, so the menu keeps what it
        // already shows.
        subscription = ScalarSynchronousObservable.create(sectionsMenuManager2)
            .filter { it.loadMenuItems() }
            .first()
            .flatMap { it.items }
            .lift(OperatorOnBackpressureBuffer.instance())
            .observeOn(AndroidSchedulers.mainThread())
            .lift(OperatorOnErrorResumeNextViaFunction.withOther(EmptyObservableHolder.instance()))
            .subscribe(this::showMenu)
    }

    @Suppress("kotlin:S6518")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics = AnalyticsUtils(requireContext())
        menu = view.findViewById<HierarchyMenuView>(R.id.menu)!!
        menu.setSectionClickListener(
            object : SectionClickListener {
                override fun onSectionClick(item: MenuItem, position: Int) {

                    // The site service config is used over the sections menu config when both are
                    // set. A missing app, config manager or section list gives a null section.
                    val section =
                        (context?.applicationContext as? IMainApp)?.configManager?.let { configManager ->
                            (configManager.siteServiceConfig ?: configManager.sectionsMenuConfig) as SiteServiceConfig?
                        }?.sections?.findSection(
                            item,
                        ).also {
                            try {
                                // A section with no name skips tracking, and only the Crossword
                                // and Games names are tracked. A tracking failure is logged so it
                                // cannot stop the navigation below.
                                when (it?.sectionName ?: return@also) {
                                    "Crossword" -> {
                                        analytics.trackEvent("Games", "CrosswordTap")
                                        analytics.tracker.trackSection("Games")

                                    }
                                    "Games" -> {
                                        analytics.trackEvent("Games", "GamesTap")
                                        analytics.tracker.trackSection("Games")
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("trackSectionException", e.stackTraceToString())
                            }
                        }
                    when {
                        // Order matters: the saved item opens even with no matching section, and
                        // otherwise a null section ignores the tap. The games landing section and
                        // sections with a link type other than page builder open in the activity;
                        // page-builder and untyped sections go through openMenuItem.
                        item.id == savedPath -> openMenuItem(item)
                        section == null -> Unit
                        section.sectionId == "games-landing" -> (activity as? SectionsActivity)?.openSection(section)
                        section.linkType != null && section.linkType != Section.Type.PAGE_BUILDER -> (activity as? SectionsActivity)?.openSection(section)
                        else -> openMenuItem(item)
                    }
                }
            },
        )
    }

    private fun openMenuItem(item: MenuItem) {
        (activity as? SectionsActivity)?.openMenuSection(item.id, item.title.toString())
        // This subscription is not stored in subscription, so onPause does not cancel it. Errors
        // and a false loadMenuItems() end it quietly.
        ScalarSynchronousObservable.create(sectionsMenuManager2)
            .filter { it.loadMenuItems() }
            .first()
            .flatMap { it.openMenuItem(item) }
            .lift(OperatorOnErrorResumeNextViaFunction.withOther(EmptyObservableHolder.instance()))
            .subscribe()
    }

    private fun showMenu(background: List<MenuItem>) = menu.run { showItems(background) }

    /**
     * Searches depth-first. A section matches on its sectionPath, or on its sectionId when its
     * subType is enewspaper in any letter case. Children are searched only when the parent does
     * not match. For item id /news/local, a top-level /news fails, its children are searched, and
     * a child with that path is returned at once without checking later siblings.
     */
    private fun List<Section>?.findSection(item: MenuItem): Section? {
        var section: Section? = null
        this?.forEach {
            if (it.subType.equals("enewspaper", true) && it.sectionId == item.id ||
                it.sectionPath == item.id
            ) {
                section = it
            } else {
                section = it.sections?.findSection(item)
            }
            if (section != null) return section
        }

        return section
    }

    private val sectionsMenuManager2: SectionsMenuManager
        get() {
            // Checks context, not activity, so a detached fragment with a null context also
            // throws.
            return when (context) {
                is SectionsMenuManagerProvider -> {
                    val smmp = context as SectionsMenuManagerProvider
                    smmp.sectionsMenuManager
                }
                else -> throw IllegalStateException("Activity must implement SectionMenuManagerProvider")
            }
        }
}
