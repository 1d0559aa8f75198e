/*
 * Hosts a ViewPager of publication pages with a TabLayout bound to it, styles the tabs from colour
 * strings and the reader's styling manager, and remembers the last selected tab. setupViews finds
 * the pager and tab layout, attaches the adapter from createPagerAdapter and the listeners, binds
 * the tabs to the pager, then starts initReaderManager and applyStyling. Once the reader manager
 * reports it is initialized, restoreSelectedTab reads the saved index from internal preferences
 * and posts a jump to it, and onSaveInstanceState writes selectedTab back. Page and tab selection
 * both run updateTabIcons, which rebuilds tab backgrounds in dark theme and reapplies the text
 * colours.
 */
package com.sollario.readerui.fragment

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.freerange360.mpp.NYDN.R
import com.google.android.material.tabs.TabLayout
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.NewsstandReaderManager
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.utilities.ColourUtils
import java.util.ArrayList
import query.EditionPulloutQuery

open class MultiPublicationFragment : BaseFragment() {
    /**
     * Colour strings are read through ColourUtils.parseColour; applyStyling and applyTabTextColors
     * skip any of them whose string is null or empty.
     */
    var iconColor: String? = null
    var backgroundColor: String? = null
    var primaryTextColor: String? = null
    var secondaryTextColor: String? = null
    var helper: EditionPulloutQuery? = null
    /**
     * When true, tabs get tinted backgrounds from createTabBackground, the selected-tab indicator
     * is removed and the tab layout gets vertical margins.
     */
    var darkTheme = false
    var publications: ArrayList<*>? = null
    var viewPager: ViewPager? = null
    var pagerAdapter: PublicationPagerAdapter? = null
    var tabLayout: TabLayout? = null
    /**
     * -1 means no tab chosen yet; restoreSelectedTab only moves the pager for values of 0 or more,
     * and this is the value persisted by onSaveInstanceState.
     */
    var selectedTab = -1
    /**
     * Returns null outside dark theme or after any Throwable, which is reported, so updateTabIcons
     * then leaves the tab's existing background in place; in dark theme it loads a fresh drawable
     * on each call.
     */
    fun createTabBackground(): Drawable? {
        try {
            if (darkTheme) {
                val defaultTabButton = ResourcesCompat.getDrawable(resources, R.drawable.ps_tab_button_default, null)
                // The tint starts as the parsed iconColor and is replaced by the styling manager's
                // "reader_icon_primary" lookup, which is handed the parsed colour, when a styling
                // manager exists.
                var tabTint = ColourUtils.parseColour(iconColor)
                val stylingManager = ReaderManagerInstance.getInstance().stylingManager
                if (stylingManager != null) {
                    tabTint = stylingManager.getColor("reader_icon_primary", tabTint)
                }
                if (defaultTabButton is StateListDrawable) {
                    val selectedDrawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Finds the entry matching the selected state, so only the look of the
                        // selected tab is tinted.
                        defaultTabButton.getStateDrawable(defaultTabButton.findStateDrawableIndex(intArrayOf(android.R.attr.state_selected)))
                    } else {
                        // Before Q these StateListDrawable methods are hidden, so they are reached by reflection
                        val getIndex = StateListDrawable::class.java.getMethod("getStateDrawableIndex", IntArray::class.java)
                        val getStateDrawable = StateListDrawable::class.java.getMethod("getStateDrawable", Int::class.javaPrimitiveType)
                        getStateDrawable.invoke(defaultTabButton, getIndex.invoke(defaultTabButton, intArrayOf(android.R.attr.state_selected)) as Int) as Drawable
                    }
                    // mutate() stops the tint from reaching other drawables loaded from the same
                    // resource, and SRC_ATOP paints the tint only where the drawable is already
                    // opaque.
                    selectedDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(tabTint, PorterDuff.Mode.SRC_ATOP)
                }
                // A drawable that is not a StateListDrawable is returned untinted.
                return defaultTabButton
            }
            return null
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            return null
        }
    }

    /**
     * Depth-first search that returns the first TextView found; null input, a plain View, or a
     * ViewGroup holding no TextView yields null.
     */
    fun findTextView(viewGroup: View?): TextView? {
        try {
            if(viewGroup is ViewGroup) {
                (0 until viewGroup.childCount).forEach { index ->
                    findTextView(viewGroup.getChildAt(index))?.let {
                        return it
                    }
                }
            } else if (viewGroup is TextView) {
                return viewGroup
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }

        return null
    }

    /**
     * If there is no instance or it is not yet initialized, init is started with a
     * NewsstandReaderManager built from the activity's application and the callback; otherwise the
     * callback runs at once.
     */
    fun initReaderManager() {
        try {
            val onInitialized: (Boolean) -> Unit = { initialized ->
                if (initialized) {
                    // A null context means the fragment was detached before the callback arrived,
                    // so the views are left alone.
                    if (context != null) {
                        restoreSelectedTab()
                    }
                }
            }

            if (ReaderManagerInstance.getInstance() == null || ReaderManagerInstance.getInstance()?.isInitialized != true) {
                ReaderManagerInstance.init(NewsstandReaderManager(activity?.application), null) { initialized ->
                    onInitialized(initialized)
                }
            } else if (ReaderManagerInstance.getInstance()?.isInitialized == true) {
                onInitialized(true)
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    final override fun getLayout(): Int {
        return R.layout.ps_fragment_multipublication
    }

    final override fun onReaderManagerMissing() {
        super.onReaderManagerMissing()
        // After the base handling, starts initialisation, which leads to restoreSelectedTab on
        // success.
        initReaderManager()
    }

    /**
     * Sets normal and selected tab text colours only when primaryTextColor is set; the normal
     * colour comes from "reader_text_primary" handed the parsed secondaryTextColor, or
     * primaryTextColor when that is empty, and the selected colour comes from the dark or normal
     * key handed primaryTextColor.
     */
    fun applyTabTextColors() {
        try {
            ReaderManagerInstance.getInstance().stylingManager?.let {
                if(!TextUtils.isEmpty(primaryTextColor)) {
                    val defaultColor = ColourUtils.parseColour(primaryTextColor)
                    val primaryColor = it.getColor("reader_text_primary", if (!TextUtils.isEmpty(secondaryTextColor)) ColourUtils.parseColour(secondaryTextColor) else defaultColor)
                    val themeColor = it.getColor(if (darkTheme) "reader_text_primary_dark" else "reader_text_primary", defaultColor)
                    // A looked-up value of 0 (fully transparent) skips the change; for example,
                    // light theme with no secondaryTextColor makes both lookups use
                    // "reader_text_primary" with the same argument.
                    if(themeColor != 0 && primaryColor != 0) {
                        tabLayout?.setTabTextColors(primaryColor, themeColor)
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    open fun restoreSelectedTab() {
        try {
            // The key is the runtime class's simple name plus "lastSelectedTag", so each subclass
            // keeps its own saved tab; the current selectedTab is the default when nothing is
            // saved.
            selectedTab = ReaderPreferences.getInternalPrefs().getInt("${this::class.java.simpleName}lastSelectedTag", selectedTab)
            // Posted so the pager moves to the saved tab and the icons are refreshed after the
            // pager and tab views have been laid out.
            viewPager?.post {
                if (selectedTab >= 0) {
                    viewPager?.currentItem = selectedTab
                }
                updateTabIcons()
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Every call builds a new background per tab, then reapplies the text colours, because
     * backgrounds and colours depend on which tab is selected.
     */
    fun updateTabIcons() {
        try {
            tabLayout?.let {
                for (i in 0 until it.tabCount) {
                    val tab = it.getTabAt(i)
                    val tabBackground = createTabBackground()
                    if(tabBackground != null) {
                        tab?.view?.background = tabBackground
                    }
                    val textView = findTextView(tab?.view)
                    if(textView != null) {
                        // Setting the text again refreshes the tab view after its background changed.
                        tab?.setText(tab.text)
                    }
                }
            }
            applyTabTextColors()
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    final override fun doOnPostResume(resumed: Boolean) {
        super.doOnPostResume(resumed)
        applyStyling()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // commit() writes synchronously, so the index is stored before the state is saved; the key
        // matches the one read in restoreSelectedTab.
        ReaderPreferences.getInternalPrefs().edit().putInt("${this.javaClass.simpleName}lastSelectedTag", selectedTab).commit()
        super.onSaveInstanceState(outState)
    }

    final override fun setupViews(view: View?) {
        super.setupViews(view)
        try {
            view?.let {
                viewPager = it.findViewById(R.id.ps_multiGroup_pager)
                viewPager?.let {
                    pagerAdapter = createPagerAdapter()
                    viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPix: Int) {
                            //Unused but necessary.
                        }
                        // Keeps selectedTab equal to the visible page so the saved index follows
                        // swipes as well as tab taps.
                        override fun onPageSelected(position: Int) {
                            try {
                                selectedTab = position
                                updateTabIcons()
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        }
                        override fun onPageScrollStateChanged(state: Int) {
                            //Unused but necessary.
                        }
                    })
                    // The adapter is attached after the listener is registered, ahead of
                    // setupWithViewPager further down.
                    viewPager?.adapter = pagerAdapter
                }
                tabLayout = it.findViewById(R.id.ps_multiGroup_tabLayout)
                tabLayout?.let {
                    it.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                        // Selection and unselection both refresh, so a tab switch rebuilds every
                        // tab's background.
                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            updateTabIcons()
                        }
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            updateTabIcons()
                        }
                    })
                    // In dark theme the indicator is dropped and the selected tab is marked by the
                    // tinted background instead; both margins use padding_medium.
                    if (darkTheme) {
                        tabLayout?.setSelectedTabIndicator(null)
                        tabLayout?.layoutParams.let { params ->
                            if(params is LinearLayout.LayoutParams) {
                                params.topMargin = resources.getDimensionPixelSize(R.dimen.padding_medium)
                                params.bottomMargin = resources.getDimensionPixelSize(R.dimen.padding_medium)
                            }
                            tabLayout?.layoutParams = params
                        }
                    }
                    // Builds the tabs from the pager's adapter pages and keeps tab and page
                    // selection in step.
                    tabLayout?.setupWithViewPager(viewPager)
                }
            }
            // Styling is applied here and again in doOnPostResume, so colours are reapplied when
            // the fragment resumes.
            initReaderManager()
            applyStyling()
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Applies the indicator colour, the background colour under "reader_primary_dark" and the text
     * colours, but only when the styling manager exists.
     */
    fun applyStyling() {
        try {
            ReaderManagerInstance.getInstance().stylingManager?.let {
                if(!TextUtils.isEmpty(iconColor)) {
                    val tabHighlightColor = it.getColor("reader_icon_primary", ColourUtils.parseColour(iconColor))
                    tabLayout?.setSelectedTabIndicatorColor(tabHighlightColor)
                }
                if(!TextUtils.isEmpty(backgroundColor)) {
                    val parsedBackgroundColor = ColourUtils.parseColour(backgroundColor)
                    it.applyBackgroundColor(tabLayout, "reader_primary_dark", parsedBackgroundColor)
                }
                applyTabTextColors()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Open so subclasses can supply their own adapter; setupViews calls it once, before the
     * adapter is attached to the pager.
     */
    open fun createPagerAdapter(): PublicationPagerAdapter {
        return PublicationPagerAdapter(childFragmentManager)
    }
}
