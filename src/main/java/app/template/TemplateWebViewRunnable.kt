/*
 * Dispatches one task of a web view fragment, chosen by kind: showing its view, running its dot
 * progress, scroll or recalculate runnable, forcing a web view recalculation, showing the web
 * view, or ending a snap animation.
 */
package app.template

import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment

class TemplateWebViewRunnable(val fragment: TemplateWebViewFragment, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Only kinds 0 and 4 catch throwables and report them; failures in the others
            // propagate.
            0 -> try {
                fragment.view?.visibility = View.VISIBLE
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                        "TemplateWebViewFragment", e))
            }

            1 -> fragment.mDotProgressUpdater.run()
            2 -> fragment.mScroller.run()
            // When no recalculate runnable is set, this kind does nothing.
            3 -> fragment.mRecalculateRunnable?.run()
            4 -> try {
                fragment.webView.forceCalculate()
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                        "TemplateWebViewFragment", e))
            }

            // Passes true to showHideWebView.
            5 -> fragment.showHideWebView(true)
            else -> {
                // Default kind: the snap animation flag is cleared and touch is unblocked only
                // while the fragment has its web view.
                fragment.webView?.let { webView ->
                    fragment.animating = false
                    webView.setShouldBlockTouch(false)
                }
            }
        }
    }
}
