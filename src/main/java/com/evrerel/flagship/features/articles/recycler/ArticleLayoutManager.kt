package com.evrerel.flagship.features.articles.recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Lays the article pages side by side. While snapping is enabled the pages stay put (the page's
 * own body scrolls); otherwise they follow the finger, and once they come to rest they settle on
 * the nearest page.
 */
class ArticleLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false),
    ArticlesRecyclerView.SwipeableLayoutManager {

    private var snapEnabled = true
    private var settling = false

    fun setSnapEnabled(enabled: Boolean) {
        snapEnabled = enabled
    }

    override fun canScrollHorizontally() = !snapEnabled || settling

    /** The page nearest to the pager's left edge; null when no page is laid out. */
    fun findSnappedView(): View? {
        var best: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (best == null || abs(getDecoratedLeft(child)) < abs(getDecoratedLeft(best))) best = child
        }
        return best
    }

    /** Shows the page at [position] on the next layout. */
    fun setFixedPosition(position: Int) {
        scrollToPositionWithOffset(position, 0)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        settleOn(recyclerView.context, position)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        settling = false
        val snapped = findSnappedView() ?: return
        // A last page narrower than the pager ends at the right edge and cannot move further left.
        val atEnd = getPosition(snapped) == itemCount - 1 && getDecoratedRight(snapped) <= width - paddingRight
        if (getDecoratedLeft(snapped) != 0 && !atEnd) settleOn(snapped.context, getPosition(snapped))
    }

    private fun settleOn(context: Context, position: Int) {
        val scroller = object : androidx.recyclerview.widget.LinearSmoothScroller(context) {
            override fun getHorizontalSnapPreference() = SNAP_TO_START
        }
        scroller.targetPosition = position
        settling = true
        startSmoothScroll(scroller)
    }

    override fun swipeNext() {
        val snapped = findSnappedView() ?: return
        if (getPosition(snapped) + 1 < itemCount) settleOn(snapped.context, getPosition(snapped) + 1)
    }

    override fun swipePrevious() {
        val snapped = findSnappedView() ?: return
        if (getPosition(snapped) > 0) settleOn(snapped.context, getPosition(snapped) - 1)
    }
}
