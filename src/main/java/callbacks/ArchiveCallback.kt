package callbacks

import android.view.View
import com.freerange360.mpp.NYDN.R
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.reader_sdk.component.listener.IBrowsable

/**
 * The row clicks of the feed-edition publication's list. Kind 0: a tapped edition row opens that
 * edition (behind the reader's access check); a tapped placeholder row (no editions, no
 * connection) loads the list again. Kind 1: a tapped loading row loads the list again.
 */
class ArchiveCallback(val publication: FeedEditionPublication, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val item = position(view)?.let { publication.items?.getOrNull(it) }
        if (kind == 0 && item is IBrowsable) {
            publication.handleLoadEdition(item)
        } else {
            publication.refreshContent()
        }
    }

    /** The row's position, from the view or the row that holds it. */
    private fun position(view: View?): Int? {
        var v: View? = view
        while (v != null) {
            (v.getTag(R.id.tag_metaPosition) as? Int)?.let { return it }
            v = v.parent as? View
        }
        return null
    }
}
