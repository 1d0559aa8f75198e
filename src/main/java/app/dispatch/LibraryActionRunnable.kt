package app.dispatch

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.LibraryFragment
import com.sollario.readerui.fragment.DownloadsListener

/**
 * Runs one of several library screen tasks on [fragment], chosen by [kind].
 */
class LibraryActionRunnable(val fragment: LibraryFragment, val kind: Int): Runnable {

    final override fun run() {
        // Any kind other than 0 to 4 refreshes the downloads adapter.
        when (kind) {
            0 -> {
                try {
                    // A failure while loading bookmarks is reported rather than thrown out of
                    // run().
                    fragment.loadBookmarks()
                } catch (th: Throwable) {
                    val cx = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
                    cx.setInternalException(th)
                    NewsstandManager.Companion.reportException(cx)
                }
            }
            1 -> {
                try {
                    // The load starts only when both the downloads container and its adapter are set; otherwise this kind does
                    // nothing.
                    if (fragment.downloadsContainer != null && fragment.downloadsAdapter != null) {
                        ReaderManagerInstance.getInstance().contentManager?.getEditionListFromDb(
                            true,
                            DownloadsListener(fragment)
                        )
                    }
                } catch (th2: Throwable) {
                    // Reporting has its own try. If reporting fails, that failure is reported once
                    // more; a second failure escapes run().
                    try {
                        val cx = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
                        cx.setInternalException(th2)
                        NewsstandManager.Companion.reportException(cx)
                    } catch (th3: Throwable) {
                        val cx2 = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
                        cx2.setInternalException(th3)
                        NewsstandManager.Companion.reportException(cx2)
                    }
                }
            }
            2 -> {
                // Null-safe chain: if the downloads container or its recycler view is absent, the adapter is not
                // attached.
                fragment.downloadsContainer?.mRecyclerView?.adapter = fragment.downloadsAdapter
            }
            3 -> {
                fragment.bookmarksContainer?.mRecyclerView?.adapter = fragment.bookmarksAdapter
            }
            4 -> {
                fragment.bookmarksContainer?.mRecyclerView?.adapter = fragment.bookmarksAdapter
            }
            else -> {
                fragment.downloadsAdapter?.notifyDataSetChanged()
            }
        }
    }

}
