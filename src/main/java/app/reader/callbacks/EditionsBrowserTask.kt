/*
 * Runnable that carries out one deferred UI step on an EditionsBrowserFragment, chosen by the
 * action code. HIDE_OVERLAY_VIEW hides the overlay, and any other code moves input focus and
 * accessibility focus to the carousel child at the fragment's start page.
 */
package app.reader.callbacks

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment

/**
 * Class for handling task in [EditionsBrowserFragment]
 */

class EditionsBrowserTask(val fragment: EditionsBrowserFragment,
                          task: Int) : Runnable {
    /**
     * The constructor's task argument is stored as action, the code that run() switches on.
     */
    val action: Int = task

    // Fragment's tasks list
    companion object {
        const val HIDE_OVERLAY_VIEW: Int = 0
    }

    override fun run() {
        when (action) {
            HIDE_OVERLAY_VIEW -> {
                fragment.overlayView?.visibility = View.GONE
            }
            else -> {
                // Give the selected carousel child accessibility focus
                val selectedView = fragment.mImageCarouselView.getChildAt(fragment.mStartPage)
                // getChildAt returns null when no child exists at mStartPage, and then nothing
                // happens.
                if (selectedView != null) {
                    selectedView.requestFocus()
                    selectedView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    selectedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }
        }
    }
}
