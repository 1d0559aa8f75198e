package app.template

import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment

/**
 * Only kinds 0 and 4 report their exceptions to ReaderManager; the other kinds let exceptions
 * propagate.
 */
class TemplateWebViewRunnable(val fragment: TemplateWebViewFragment, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> try {
                fragment.j?.visibility = View.VISIBLE
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                        "TemplateWebViewFragment", e))
            }

            1 -> TemplateWebViewFragment.N(fragment)
            2 -> TemplateWebViewFragment.K(fragment)
            3 -> TemplateWebViewFragment.J(fragment)
            4 -> try {
                TemplateWebViewFragment.R(fragment).forceCalculate()
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                        "TemplateWebViewFragment", e))
            }

            5 -> fragment.showHideWebView(true)
            else -> {
                // Default kind: fragment.f is cleared and touch is unblocked only while
                // R(fragment) returns non-null.
                if (TemplateWebViewFragment.R(fragment) != null) {
                    fragment.f = false
                    TemplateWebViewFragment.R(fragment).setShouldBlockTouch(false)
                }
            }
        }
    }
}
