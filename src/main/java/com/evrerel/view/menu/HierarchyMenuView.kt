package com.evrerel.view.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The sections menu: a list drawn by a [MenuAdapter]. A tap on a row that opens a section reports
 * the item and its row position to the section click listener.
 */
class HierarchyMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val adapter = MenuAdapter(context)
    val list = RecyclerView(context)

    init {
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setSectionClickListener(listener: SectionClickListener) {
        adapter.listener = MenuAdapter.MenuListener { item, position -> listener.onSectionClick(item, position) }
    }

    fun showItems(items: List<MenuItem>) {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
