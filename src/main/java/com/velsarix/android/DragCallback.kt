package com.velsarix.android

import android.view.View
import androidx.customview.widget.ViewDragHelper

/**
 * DragCallback is used by SwipeDismissLayout to handle dragging logic.
 * It controls how the draggable view can be moved and given bounds.
 *
 * @constructor Creates a DragCallback for the provided SwipeDismissLayout.
 */
internal class DragCallback(
    private val swipeLayout: SwipeDismissLayout,
) : ViewDragHelper.Callback() {

    /* properties */
    // Last vertical position requested while dragging
    private var lastTop: Float = 0F

    /* overrides */
    // Keeps the drag view at its current left, or 0 if there is no draggable child
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
        swipeLayout.draggableChild?.left ?: 0

    /**
     * Records the requested top before clamping, so onViewReleased judges the drag by where the
     * gesture took the view rather than where it was held.
     */
    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        lastTop = top.toFloat()

        // When a view is set to be directionally restrained, we bound the motion to the desired direction.
        val directionConstraint = swipeLayout.directionConstraint ?: return top
        val limit = directionConstraint.limit
        val direction = directionConstraint.direction

        // With limit 100 and UP, top 80 becomes 100. With limit 800, DOWN and child height 200,
        // top 650 becomes 600, keeping the bottom edge at the limit.
        return when {
            direction == ScrollDirection.UP && top < limit -> limit
            direction == ScrollDirection.DOWN && top + child.height > limit -> limit - child.height
            else -> top
        }
    }

    /**
     * Picks the settle target: back to draggableY, or off screen when the drag passed the position
     * test or the velocity threshold.
     */
    override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {

        /* constants */
        val threshold = swipeLayout.swipeThreshold

        /* Snap view back into position */
        var finalY = swipeLayout.draggableY

        // If the message is not already in the process of dismissal and is not constrained by direction, check if it
        // should be
        if (!swipeLayout.dismissed) {
            // Only the last scroll direction counts, and a constraint in that same direction
            // blocks dismissal. With draggableY 400, up dismisses below 200 and down beyond 800.
            when {
                // Dragging up while not constrained to the upward direction
                swipeLayout.lastDirection == ScrollDirection.UP &&
                        swipeLayout.directionConstraint?.direction != ScrollDirection.UP ->
                    if (lastTop < swipeLayout.draggableY.toInt() / 2 || -yVelocity > threshold) {
                        // Settles the whole view above the top edge.
                        finalY = -releasedChild.height.toFloat()
                        swipeLayout.dismissed = true
                    }

                // Dragging down while not constrained to the downward direction
                swipeLayout.lastDirection == ScrollDirection.DOWN &&
                        swipeLayout.directionConstraint?.direction != ScrollDirection.DOWN ->
                    if (lastTop > swipeLayout.draggableY.toInt() * 2 || yVelocity > threshold) {
                        // Twice the layout height puts the view well below the bottom edge.
                        finalY = (swipeLayout.height * 2).toFloat()
                        swipeLayout.dismissed = true
                    }
            }
        }

        // onDismissed fires only when a settle actually starts; the invalidation makes
        // computeScroll drive it.
        if (swipeLayout.dragHelper.settleCapturedViewAt(releasedChild.left, finalY.toInt())) {
            swipeLayout.postInvalidateOnAnimation()

            if (swipeLayout.dismissed) {
                // Notifies the owner that the message was swiped away
                swipeLayout.callbacks?.onDismissed()
            }
        }
    }

    // Only the drag view can be captured and moved.
    override fun tryCaptureView(child: View, pointerId: Int): Boolean =
        child == swipeLayout.draggableChild
}
