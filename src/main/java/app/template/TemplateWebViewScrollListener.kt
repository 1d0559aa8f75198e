package app.template

import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment

class TemplateWebViewScrollListener(val fragment: TemplateWebViewFragment) : PSObservableWebView.OnRecalculatedScroll, DotProgressBar.DotListener {

    override fun calculatedScroll(exactPosition: Int) {
        TemplateWebViewFragment.L(fragment, exactPosition)
    }

    override fun clickedDot(dot: Int) {
        try {
            // Clicking the dot already stored in fragment.m does nothing; otherwise m and f are
            // set before W runs.
            if (dot != fragment.m) {
                fragment.m = dot
                fragment.f = true
                Log.d("zoomtest", "mDotProgressUpdater: scrollToPage")
                fragment.W()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    "TemplateWebViewFragment", e))
        }

    }
}
