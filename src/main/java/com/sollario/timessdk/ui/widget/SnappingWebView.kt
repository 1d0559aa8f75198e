package com.sollario.timessdk.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView
import kotlin.math.abs

/**
 * The template page's web view: when snapping to pages, a finished horizontal swipe is handed to
 * the touch listener (direction 1 to the next page, -1 to the previous, and its distance), which
 * may take it over from the web view.
 */
class SnappingWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PSObservableWebView(context, attrs) {

    interface TouchListener {
        fun onMotionUp(direction: Int, distance: Int, event: MotionEvent): Boolean
    }

    private var snapToPage = false
    private var touchListener: TouchListener? = null
    private var downX = 0f

    fun setShouldSnapToPage(snap: Boolean) {
        snapToPage = snap
    }

    fun setTouchListener(listener: TouchListener?) {
        touchListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        if (snapToPage && event.actionMasked == MotionEvent.ACTION_UP) {
            val dx = event.x - downX
            if (touchListener?.onMotionUp(if (dx < 0) 1 else -1, abs(dx).toInt(), event) == true) return true
        }
        return super.onTouchEvent(event)
    }
}
