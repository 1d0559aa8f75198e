package com.evrerel.flagship.features.pagebuilder.scoreboards.holders

import android.view.Gravity
import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.pagebuilder.scoreboards.adapters.DetailAdapter
import com.evrerel.flagship.features.pagebuilder.scoreboards.misc.Utils
import com.evrerel.flagship.features.sections.model.StatLine
import com.lorvalor.android.sections.R

/**
 * A scoreboard detail row: a title and a table. Views without them (the adapter's empty fallback)
 * show nothing.
 */
open class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val label: TextView? = view.findViewById(R.id.scoreboard_row_label)
    private val table: TableLayout? = view.findViewById(R.id.scoreboard_row_table)

    /** Shows the row type's title (line scores have none) in the day or night text colour. */
    fun setLabel(type: DetailAdapter.Companion.ViewType, isNightModeOn: Boolean) {
        label?.text = type.value
        label?.visibility = if (type.value.isEmpty()) View.GONE else View.VISIBLE
        Utils.setNightMode(isNightModeOn, arrayOf(label))
    }

    /** Fills the table with one name/value row per line. */
    protected fun showLines(lines: List<StatLine>?, isNightModeOn: Boolean) {
        val table = table ?: return
        val context = itemView.context
        val color = ContextCompat.getColor(
            context,
            if (isNightModeOn) R.color.articles_text_color_night_mode else R.color.articles_text_color
        )
        table.removeAllViews()
        lines?.forEach { line ->
            val row = Utils.getTableRow(context, true)
            row.addView(Utils.getTextView(context, line.name, textColor = color, gravity = Gravity.START))
            row.addView(Utils.getTextView(context, line.value, isBold = true, textColor = color))
            table.addView(row)
        }
    }
}
