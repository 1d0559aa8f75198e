package com.velsarix.android

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * DirectionGestureListener listens for scrolling gestures to set the last scroll direction on a SwipeDismissLayout.
 * It is used both to determine if the user is trying to dismiss a message and the direction they are trying to drag.
 *
 * @constructor Creates a DirectionGestureListener for the provided SwipeDismissLayout.
 */
internal class DirectionGestureListener(
    private val swipeLayout: SwipeDismissLayout,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // distanceY is the previous Y minus the current Y, so a positive value means the finger
        // moved up. Zero counts as DOWN.
        val direction = if (distanceY > 0) {
            ScrollDirection.UP
        } else {
            ScrollDirection.DOWN
        }
        swipeLayout.lastDirection = direction
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
