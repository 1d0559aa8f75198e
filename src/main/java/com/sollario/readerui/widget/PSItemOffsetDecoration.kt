/*
 * Spaces RecyclerView items. Grid and staggered-grid items share horizontalSpacing across columns
 * and get topSpacing from the second row on, while linear lists get horizontalSpacing on both
 * sides and topSpacing on every item after the first. Errors are reported through ReaderManager
 * rather than thrown during layout.
 */
package com.sollario.readerui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

open class PSItemOffsetDecoration : RecyclerView.ItemDecoration() {

  var topSpacing = 0
  var horizontalSpacing = 0

  /**
   * Splits horizontalSpacing so the outer edges get none and each gap between columns totals
   * horizontalSpacing. For spacing 12 and 3 columns, column 0 gets left 0 and right 8, column 1
   * gets 4 and 4, and column 2 gets 8 and 0, so every gap is 8 + 4 = 12.
   */
  fun computeGridOffsets(outRect: Rect, childPos: Int, column: Int, spanCount: Int) {
    val left = horizontalSpacing * column
    val right = horizontalSpacing * (spanCount - 1 - column)
    /* Add top margin to every row but the first to avoid double space between items */
    try {
      outRect.left = left / spanCount
      outRect.right = right / spanCount
      // Assumes each item spans one column, so the first spanCount positions form the top row.
      if (childPos >= spanCount) {
        outRect.top = topSpacing
      }
    } catch (t: Exception) {
      val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSItemOffsetDecoration")
      cEx.setInternalException(t)
      ReaderManager.reportError(cEx)
    }
  }

  final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val topSpacing = topSpacing
    super.getItemOffsets(outRect, view, parent, state)
    try {
      val childPos = parent.getChildAdapterPosition(view)
      // GridLayoutManager is a LinearLayoutManager subclass, so the grid checks must stay ahead of
      // the linear branch.
      if (parent.getLayoutManager() is GridLayoutManager) {
        val layoutManager = parent.getLayoutManager() as GridLayoutManager
        val spanCount = layoutManager.getSpanCount()
        val column = childPos % spanCount // item column
        computeGridOffsets(outRect, childPos, column, spanCount)
        return
      }
      if (parent.getLayoutManager() is StaggeredGridLayoutManager) {
        val layoutManager = parent.getLayoutManager() as StaggeredGridLayoutManager
        val spanCount = layoutManager.getSpanCount()
        // Staggered items need not be placed in position order, so the column comes from the span
        // index the layout manager assigned.
        val column = (view.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams).getSpanIndex() // item column
        computeGridOffsets(outRect, childPos, column, spanCount)
        return
      }
      if (parent.getLayoutManager() is LinearLayoutManager) {
        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
        if (childPos > 0) {
          outRect.top = topSpacing
        }
        return
      }
    } catch (t: Exception) {
      val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSItemOffsetDecoration")
      cEx.setInternalException(t)
      ReaderManager.reportError(cEx)
    }
  }

  companion object
}
