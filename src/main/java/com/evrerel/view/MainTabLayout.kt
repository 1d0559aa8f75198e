package com.evrerel.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * The app's tab strip: tabs are set from a list of titles.
 */
open class MainTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    /**
     * Replaces the tabs with one per title, in order.
     */
    fun setTabs(titles: Collection<String>) {
        removeAllTabs()
        for (title in titles) {
            addTab(newTab().setText(title))
        }
    }

    /**
     * Shows every tab's title in a single-line text view that keeps the strip's text colours.
     */
    fun setTabViews() {
        for (i in 0 until tabCount) {
            val tab = getTabAt(i) ?: continue
            val label = TextView(context)
            label.text = tab.text
            label.isSingleLine = true
            label.gravity = Gravity.CENTER
            tabTextColors?.let { label.setTextColor(it) }
            tab.customView = label
        }
    }
}
