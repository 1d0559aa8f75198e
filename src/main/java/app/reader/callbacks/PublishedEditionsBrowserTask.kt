/*
 * Runnable that carries out one deferred UI step on a PublishedEditionsBrowserFragment, chosen by
 * the action code. It either hides the overlay or moves the page browser to the start page. For
 * any other code it gives the carousel child at mStartPage input and accessibility focus.
 */
package app.reader.callbacks

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedEditionsBrowserFragment

/**
 * Class for handling task in [PublishedEditionsBrowserFragment]
 */
class PublishedEditionsBrowserTask(val fragment: PublishedEditionsBrowserFragment,
                                   val action: Int) : Runnable {
    // Fragment's tasks list
    companion object {
        const val HIDE_OVERLAY_VIEW: Int = 0
        const val SCROLL_TO_SELECTED_CHILD: Int = 1
    }

    override fun run() {
        when (action) {
            HIDE_OVERLAY_VIEW -> {
                fragment.overlayView?.visibility = View.GONE
            }
            SCROLL_TO_SELECTED_CHILD -> {
                // Reuses the shared PageBrowserFragment handler, passing the fragment's start page
                // as the new main image.
                PageBrowserFragment.handleMainImageChanged(fragment, fragment.mStartPage, false)
            }
            else -> {
                // Give the selected carousel child accessibility focus
                val selectedView = fragment.mImageCarouselView?.getChildAt(fragment.mStartPage)
                // Nothing happens when the carousel is null or has no child at that index.
                if (selectedView != null) {
                    selectedView.requestFocus()
                    // Input focus is requested first, then accessibility focus. The focused event
                    // is then sent so that accessibility services announce the child.
                    selectedView.performAccessibilityAction(
                            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    selectedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }
        }
    }
}
