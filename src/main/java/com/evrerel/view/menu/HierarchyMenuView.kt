package com.evrerel.view.menu

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The sections menu: one row per item, a header's children indented under it. A tap on a row
 * reports the item and its row position to the listener.
 */
class HierarchyMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: SectionClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setSectionClickListener(listener: SectionClickListener) {
        this.listener = listener
    }

    fun showItems(items: List<MenuItem>) {
        removeAllViews()
        for (item in items) {
            addRow(item, 0)
            if (item is HeaderItem) item.items.forEach { addRow(it, 1) }
        }
    }

    private fun addRow(item: MenuItem, depth: Int) {
        val position = childCount
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        addView(TextView(context).apply {
            text = item.title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (depth == 0) 18f else 16f)
            if (item is HeaderItem) setTypeface(typeface, Typeface.BOLD)
            setPadding(pad * (depth + 1), pad, pad, pad)
            setOnClickListener { listener?.onSectionClick(item, position) }
        })
    }
}
