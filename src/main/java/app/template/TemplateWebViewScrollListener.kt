/*
 * Forwards web view and dot progress bar events to the fragment: recalculated scroll positions go
 * straight to onRecalculatedScroll, and dot clicks move it to the clicked page.
 */
package app.template

import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment

class TemplateWebViewScrollListener(val fragment: TemplateWebViewFragment) : PSObservableWebView.OnRecalculatedScroll, DotProgressBar.DotListener {

    override fun calculatedScroll(exactPosition: Int) {
        fragment.onRecalculatedScroll(exactPosition)
    }

    override fun clickedDot(dot: Int) {
        try {
            // Clicking the dot of the current page does nothing; otherwise the page and the
            // animation flag are set before scrollToPage runs.
            if (dot != fragment.currentPage) {
                fragment.currentPage = dot
                // The flag set here is cleared by TemplateWebViewRunnable's default kind.
                fragment.animating = true
                Log.d("zoomtest", "mDotProgressUpdater: scrollToPage")
                fragment.scrollToPage()
            }
        } catch (e: Throwable) {
            // Any failure while scrolling is reported under the fragment's name rather than thrown
            // to the dot bar.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    "TemplateWebViewFragment", e))
        }

    }
}
