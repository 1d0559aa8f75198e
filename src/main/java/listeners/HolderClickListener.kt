package listeners

import android.view.View
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * A click on a part of an edition row. kind 0 (the cover) opens the row's item as a click on the
 * row does; 1 (download) and 2 (delete) go to the adapter's handleButtonClick with the row's item.
 */
class HolderClickListener(
    private val adapter: BasicContentAdapter<*>,
    private val holder: ContentViewHolder,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            if (kind == 0) {
                holder.rootView?.performClick()
            } else {
                (holder.itemView.getTag(R.id.tag_metaPosition) as? Int)?.let { position ->
                    adapter.handleButtonClick(holder, adapter.items?.get(position))
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter", ex))
        }
    }
}
