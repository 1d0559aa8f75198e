package app.reader.tasks

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Passes the payload for the view holder to the adapter, reporting any failure to the newsstand manager.
 */
class ContentBindAction(private val adapter: BasicContentAdapter<*>, private val viewHolder: ContentViewHolder, private val payload: Any?) : () -> Unit {

    override fun invoke() {
        // Any Throwable, errors included, is caught, so a bind failure is reported and never
        // propagates out of invoke.
        try {
            adapter.updateDownloadButton(viewHolder, payload)
        } catch(t : Throwable) {
            // The caught throwable travels as the internal exception of the reported
            // ContentException.
            NewsstandManager.Companion.reportException(ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter").apply { setInternalException(t) })
        }
    }

}
