/*
 * Fills a table's grid with one cell view per TableCellModel, in list order, each inflated from
 * the table cell layout. Binding sets the cell's text view to the model's content string as it
 * stands, so any markup in it shows as plain characters.
 */
package com.evrerel.flagship.features.articles.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.models.TableCellModel
import com.evrerel.flagship.features.articles.recycler.holders.TableCellContentViewHolder

/** The cells of a table, laid out by the grid (a cell spans [TableCellModel.span] columns). */
class TableCellAdapter(
    private val cells: ArrayList<TableCellModel>,
    private val helper: RecyclerAdapterHelper,
    private val layoutManager: GridLayoutManager
) : RecyclerView.Adapter<TableCellContentViewHolder>() {

    override fun getItemCount() = cells.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TableCellContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.table_cell_item, parent, false))

    override fun onBindViewHolder(holder: TableCellContentViewHolder, position: Int) {
        // The grid's own settings decide each cell's columns; this adapter sets only the text.
        holder.contentText.text = cells[position].content
    }
}
