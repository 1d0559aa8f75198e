/*
 * Builds scoreboard table pieces in code: rows, styled text cells, divider lines, dp conversion
 * and night-mode text colors. Cells from getTextView carry TableRow.LayoutParams, so they belong
 * inside a TableRow such as one from getTableRow. Spacing everywhere is a 5 dp pad converted by
 * getDp. The Margin enum chooses which sides of a cell get that pad.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.misc

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrerel.flagship.features.pagebuilder.scoreboards.views.CustomTextView
import com.lorvalor.android.sections.R
import java.util.EnumSet

class Utils {
    companion object {
        fun getTableRow(context: Context, shouldMatchParent: Boolean = false): TableRow {
            val tableRow = TableRow(context)
            // Only the width varies. The height always wraps its content.
            val width = if (shouldMatchParent) TableRow.LayoutParams.MATCH_PARENT else TableRow.LayoutParams.WRAP_CONTENT
            tableRow.layoutParams = TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT)
            return tableRow
        }

        fun getTextView(
                context: Context,
                text: String?,
                isBold: Boolean = false,
                textColor: Int = Color.BLACK,
                gravity: Int = Gravity.END,
                margins: EnumSet<Margin> = Margin.ALL_OPTS
        ): CustomTextView {
            // At a density of 2.0 the pad is 10 px.
            val pad = getDp(context, 5)
            val textView = CustomTextView(context)

            val tableParams = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tableParams.gravity = gravity
            // With margins EnumSet.of(LEFT, RIGHT) at a density of 2.0, this sets (10, 0, 10, 0).
            // The default ALL_OPTS pads all four sides.
            tableParams.setMargins(
                    if (margins.contains(Margin.LEFT)) pad else 0,
                    if (margins.contains(Margin.TOP)) pad else 0,
                    if (margins.contains(Margin.RIGHT)) pad else 0,
                    if (margins.contains(Margin.BOTTOM)) pad else 0
            )
            textView.gravity = gravity
            // A null text is shown as an empty cell rather than the text "null".
            textView.text = text ?: ""
            textView.layoutParams = tableParams
            textView.setTextColor(textColor)

            if (isBold)
                // Passing the current typeface keeps its family and only adds bold.
                textView.setTypeface(textView.typeface, Typeface.BOLD)

            return textView
        }

        /**
         * Appends a new row to target holding one colored bar that spans span columns. The height
         * argument is in dp, not pixels.
         */
        fun addHorizontalLine(context: Context, target: ViewGroup, span: Int, height: Int, color: Int) {
            val pad = getDp(context, 5)
            val horizontalRow = getTableRow(context)

            val view = View(context)
            // MATCH_PARENT width with weight 1 lets the bar stretch across the columns it spans.
            val params = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, getDp(context, height), 1f)
            // The bar gets side and bottom pads but no top pad, so it sits directly under the row
            // above.
            params.setMargins(pad, 0, pad, pad)
            params.span = span
            view.layoutParams = params
            view.setBackgroundColor(color)
            horizontalRow.addView(view)

            target.addView(horizontalRow)
        }

        fun getDp(context: Context, value: Int): Int {
            val r = context.resources
            // The result is truncated, not rounded. For example, 5 at density 1.5 gives 7, and 1
            // at density 0.75 gives 0.
            return (value * r.displayMetrics.density).toInt()
        }

        /**
         * onColor and offColor are color resource ids, resolved through each view's own context.
         * Null entries in items are skipped.
         */
        fun setNightMode(isOn: Boolean, items: Array<TextView?>, onColor: Int = R.color.articles_text_color_night_mode, offColor: Int = R.color.articles_text_color) {
            for (textView in items) {
                textView?.setTextColor(
                        ContextCompat.getColor(
                                textView.context,
                                if (isOn) onColor else offColor
                        )
                )
            }
        }

        enum class Margin {
            LEFT, TOP, RIGHT, BOTTOM;

            companion object {
                val ALL_OPTS = EnumSet.allOf(Margin::class.java)
            }
        }
    }
}
