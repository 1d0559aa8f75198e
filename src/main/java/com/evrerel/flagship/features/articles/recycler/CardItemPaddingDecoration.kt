/*
 * Gives every page of the article pager the same inset on each side: horizontal on the left and
 * right, vertical on the top and bottom, whatever the page's position.
 */
package com.evrerel.flagship.features.articles.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads each page of the article pager. */
class CardItemPaddingDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
