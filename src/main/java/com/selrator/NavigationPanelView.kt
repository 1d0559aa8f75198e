package com.selrator

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of navigation tabs: its i-th child view shows tabs[i]. A click on a tab's view goes to
 * [tabClickListener].
 */
class NavigationPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val tabs = mutableListOf<Tab>()
    var tabClickListener: TabClickListener? = null

    class Tab(val id: String, val title: String)

    interface TabClickListener {
        fun onTabClicked(tab: Tab)
    }
}
