package com.sollario.psreadersdkcontainer.ui.fragment.library

import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.adapter.DownloadsAdapter

/**
 * The reader library's downloads list: its sort orders (the sort selector,
 * EmbeddedActionClickListener, offers them) and the list's adapter, whose tapped edition opens in
 * the reader (ReaderClickListener 9).
 */
class SollaRioDownloadsFragment : Fragment() {

    var adapter: DownloadsAdapter? = null

    enum class SortOrder(val title: String) {
        NEWEST("Newest first"),
        OLDEST("Oldest first")
    }

    /** Told when the reader of a tapped template edition has loaded; a failure is reported. */
    class ItemLoadListener : ReaderLoadListener {
        override fun loaded() {
            // The reader shows the edition itself; the list has nothing to change.
        }

        override fun failed(ex: ContentException?) {
            ReaderManager.reportError(ex)
        }
    }
}
