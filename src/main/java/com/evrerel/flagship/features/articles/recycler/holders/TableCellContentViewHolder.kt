/*
 * Holds the text and container of one table cell and precomputes a column width at construction.
 * The table_column_width dimension, in pixels, is divided by screen density: 300 px at density 2.0
 * gives 150.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R

class TableCellContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val contentText: TextView = view.requireViewById(R.id.table_row_text)
    val cellContainer: LinearLayout = view.requireViewById(R.id.table_cell_container)
    val columnWidthPx: Int = pxToDp(view.context.resources.getDimension(R.dimen.table_column_width)
        .toInt())

    fun pxToDp(px: Int): Int {
        val displayMetrics = itemView.context.resources.displayMetrics
        return (px / displayMetrics.density).toInt()
    }
}
