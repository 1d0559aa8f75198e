package callbacks

import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager

/**
 * The feed-edition publication's callbacks. Kind 0: the lead edition's blocked click (offline, or
 * no download allowed now) shows the download error. Kind 1: the list's refresh callback loads the
 * list again. Failures are reported, not thrown.
 */
class EditionPulloutQuery(val publication: FeedEditionPublication, val kind: Int) : () -> Unit {

    override fun invoke() {
        try {
            if (kind == 0) publication.showDownloadError() else publication.refreshContent()
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, publication.javaClass.simpleName, t))
        }
    }
}
