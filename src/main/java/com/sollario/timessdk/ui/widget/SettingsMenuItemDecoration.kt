package com.sollario.timessdk.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around the rows of the settings menu: spacing between rows (and before the first and
 * after the last when includeEdge), secondarySpacing on their sides. Rows are laid out spanCount
 * to a line; 0 or 1 is a plain list.
 */
class SettingsMenuItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    var secondarySpacing: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val span = if (spanCount > 1) spanCount else 1
        val row = position / span
        val rows = (state.itemCount + span - 1) / span
        outRect.left = secondarySpacing
        outRect.right = secondarySpacing
        outRect.top = if (row == 0 && !includeEdge) 0 else spacing
        outRect.bottom = if (row == rows - 1 && includeEdge) spacing else 0
    }
}
