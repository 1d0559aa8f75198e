package app.reader.callbacks

import android.view.View

import com.sollario.timessdk.ui.fragment.reader.contentbrowser.MyContentBrowserFragment

/**
 * Class for handling task in [MyContentBrowserFragment]
 */
class MyContentBrowserTask(val fragment: MyContentBrowserFragment, val action: Int) : Runnable {

    // Fragment's tasks list
    companion object {
        const val UPDATE_LAYOUT: Int = 0
        const val HIDE_OVERLAY_VIEW: Int = 1
    }

    /**
     * Any value other than the two constants shows the overlay again, the reverse of
     * HIDE_OVERLAY_VIEW.
     */
    override fun run() {
        when (action) {
            UPDATE_LAYOUT -> {
                fragment.updateLayout()
            }
            HIDE_OVERLAY_VIEW -> {
                fragment.overlayView?.visibility = View.GONE
            }
            else -> {
                fragment.overlayView?.visibility = View.VISIBLE
            }

        }
    }
}
