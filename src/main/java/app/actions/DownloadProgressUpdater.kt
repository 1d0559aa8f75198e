/*
 * Applies a pair of integers to one of several targets when run. The targets are a download
 * button's progress bar, a loading screen's bar, a fragment's dot progress bar, or an in-app
 * message's web view size. The selector picks the branch and fixes how max and progress are read.
 * target is cast to the branch's type, so a mismatch throws ClassCastException from run. Only the
 * download-button branch catches failures and reports them.
 */
package app.actions

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.PSDownloadButton
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.velsarix.android.PNLogger
import com.velsarix.android.PushSDK
import com.velsarix.android.appmessages.AppMessagePresenter

class DownloadProgressUpdater(val max: Int, val target: Any?, val progress: Int, val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                val button = target as PSDownloadButton
                try {
                    var progressBar = button.mProgressBar
                    if(progressBar == null || progressBar.visibility != View.VISIBLE) {
                        progressBar = button.mProgressBar
                        progressBar?.visibility = View.VISIBLE
                    }
                    // A max of -1 keeps the bar's current maximum. For example, max -1 and
                    // progress 40 sets progress to 40 against whatever maximum was already there.
                    if (max != -1) {
                        progressBar = button.mProgressBar
                        progressBar?.max = max
                    }
                    progressBar = button.mProgressBar
                    progressBar?.progress = this.progress
                } catch (th: Throwable) {
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
                    contentException.setInternalException(th)
                    NewsstandManager.Companion.reportException(contentException)
                }
            }

            1 -> {
                var publishedEditionLoadingScreen: PublishedEditionLoadingScreen = target as PublishedEditionLoadingScreen
                var progressbar: ProgressBar? = publishedEditionLoadingScreen.progressBar
                // In this branch the progress value becomes the bar's maximum, and the max value
                // becomes its current progress.
                progressbar?.max = progress
                progressbar = publishedEditionLoadingScreen.progressBar
                if (progressbar != null) {
                    progressbar.progress = max
                }
            }

            2 -> {
                var standaloneContentFragment: StandaloneContentFragment = target as StandaloneContentFragment
                // The dot bar is shown before setup; a null dotProgressBar skips both steps.
                standaloneContentFragment.dotProgressBar?.visibility = View.VISIBLE
                standaloneContentFragment.dotProgressBar?.setup(
                    max,
                    progress,
                    com.dorrotro.mobile_sdk.ui.consent_variant.EditionPulloutQuery(standaloneContentFragment, 20)
                )
            }
            else -> {
                var appMessage = target as AppMessagePresenter //receiver
                val logger: PNLogger? = PushSDK.instance?.logger
                // The message is built before the fields change, so it pairs each new value with
                // the old one. For example, max 300 over a current width of 200 logs "Width: 300,
                // 200".
                val message = StringBuilder("[l0] Updating Width: ").append(max).append(", ")
                    .append(appMessage.width).append(" Height: ").append(progress).append(", ")
                logger?.d(message.append(appMessage.height).toString())

                // progress is stored as height and max as width.
                appMessage.height = progress
                appMessage.width = max
                var webView: WebView = appMessage.webView
                var layoutParams = webView.layoutParams.apply {
                    height = appMessage.height
                    width = appMessage.width
                }
                // Reassigning layoutParams, not just mutating them, makes the web view request a
                // new layout at the new size.
                appMessage.webView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Secondary constructor with selector 3, which reaches the else branch for an
     * AppMessagePresenter.
     */
    constructor(max: Int, appMessage: AppMessagePresenter, progress: Int): this(max, appMessage, progress, 3)
}
