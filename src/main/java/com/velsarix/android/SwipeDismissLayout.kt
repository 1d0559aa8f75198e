package com.velsarix.android

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.customview.widget.ViewDragHelper
import com.velsarix.android.enums.PNAppMessagePosition

/**
 * SwipeDismissLayout is a custom layout used to smoothly handle swipe dismissal of views. You can pass in multiple
 * child views, but only one view can be marked 'draggable' using setDraggableChild(view: View). Swipe dismissal
 * only works if dragEnabled is set to true, and allows a view to be dismissed by dragging it up or down.
 *
 * @constructor Creates a new SwipeDismissLayout with an optional dragging feature.
 */
internal class SwipeDismissLayout(context: Context, dragEnabled: Boolean) : RelativeLayout(context) {
    /* properties */

    var draggableChild: View? = null
        set(value) {
            field = value
            // Caches the child's current y as its rest position, or 0 when the child is cleared.
            draggableY = value?.y ?: 0F
        }
    var draggableY = 0F
    var position = PNAppMessagePosition.CENTER
    var callbacks: PulloutWriteTask? = null
    var directionConstraint: DirectionConstraint? = null
    var dismissed = false
    var lastDirection: ScrollDirection? = null // Tracks the last direction the user tried to scroll.
    val swipeThreshold = PNHelpers.dpToPx(2000) // Velocity threshold that will trigger a dismissal if met
    /**
     * Read from the system configuration, not this view's context.
     */
    var orientation: Int = Resources.getSystem().configuration.orientation
    private val dragEnabled: Boolean = dragEnabled
    val dragHelper = // The helper object that handles dragging the draggable child
        ViewDragHelper.create(this, 1.0f, DragCallback(this))
    private val gestureDetector = // The detector used to determine when/which way user is dragging
        GestureDetector(context, DirectionGestureListener(this))

    /* initializers */

    init {
        // Needed to prevent the view from being clipped during animations
        clipChildren = false
    }

    /* overrides */

    override fun computeScroll() {
        super.computeScroll()
        // Advances the settle animation one frame and requests the next until ViewDragHelper
        // reports it is done.
        if (dragEnabled && dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            // Only a real change updates the stored orientation.
            if (it.orientation != orientation) {
                orientation = it.orientation
            }
        }
    }

    // Called whenever the ViewGroup needs to know if a gesture should be 'intercepted' (prevent
    // touch events from going to child views). We instead forward the touch events to a
    // dragHelper that handles touch events and view dragging.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once dismissed, every touch is intercepted, so children receive none while the view
        // settles away.
        if (dismissed) {
            return true
        }

        // Dragging is driven only from this interception pass; returning false keeps children
        // receiving the same events.
        if (dragEnabled) {
            gestureDetector.onTouchEvent(ev) // Record the drag event
            dragHelper.processTouchEvent(ev) // Forward event for translation animation
        }
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val child = draggableChild ?: return
        // Layout can move the child after draggableChild was set, so the rest position is
        // refreshed here.
        if (draggableY == child.y) return
        draggableY = child.y
    }
}
