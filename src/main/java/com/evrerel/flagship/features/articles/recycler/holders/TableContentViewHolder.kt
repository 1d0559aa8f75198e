/*
 * Holds the nested RecyclerView for an article table; bind only records the item and does not
 * configure that list.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.models.TableCellModel
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper

class TableContentViewHolder(view: View) : ArticleContentViewHolder(view) {
    val tableRecyclerView: RecyclerView = view.requireViewById(R.id.table_recycler_view)
    companion object {
        // Returns true when every cell's content is empty or whitespace, and also for a row with
        // no cells.
        fun allCellsBlank(row: List<TableCellModel>) =
            row.all { tableCellModel: TableCellModel -> tableCellModel.content.isBlank() }
    }

    override fun bind(
        item: Any,
        position: Int,
        recyclerAdapterHelper: RecyclerAdapterHelper
    ) {
        this.item = item
    }
}
