/*
 * A ViewPager that cannot be paged by the user. isLocked starts true and the class never changes
 * it, so touch handling, interception and horizontal-scroll checks all return false. Pages change
 * only through code.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NestedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var isLocked = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return !isLocked && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return !isLocked && super.onInterceptTouchEvent(event)
    }

    /**
     * Reporting no horizontal scroll lets an enclosing scrollable parent take horizontal drags.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return !isLocked && super.canScrollHorizontally(direction)
    }
}
