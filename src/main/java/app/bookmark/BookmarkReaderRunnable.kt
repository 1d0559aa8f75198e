package app.bookmark

import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageGroups
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.ui.adapter.pages.SdkPublishedTemplatesPagesAdapter
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader

/**
 * Kind 0 shows the reader's loading view, kind 1 hides it, and every other kind rebuilds the pager
 * adapter from the reader's pages.
 */
class BookmarkReaderRunnable(val reader: BookmarkReader, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 ->
                reader.loadingView?.visibility = View.VISIBLE
            1 ->
                reader.loadingView?.visibility = View.GONE
            else -> try {
                reader.detachPages()
                if (reader.pages != null) {
                    val pagesAdapter = SdkPublishedTemplatesPagesAdapter(reader.childFragmentManager, reader.editionGuid)

                    reader.pagesAdapter = pagesAdapter
                    reader.pages?.let { pagesAdapter.setContents(PageGroups(it)) }
                    reader.pager?.adapter = reader.pagesAdapter

                    val currentSource = reader.pages

                    // The bookmark position is searched for only when reader.bookmarkedPageId is set and the list
                    // has at least one page.
                    if (reader.bookmarkedPageId != null && currentSource != null && !currentSource.isEmpty()) {
                        // Stays -1 when the bookmarked page is not among the loaded pages
                        var index = -1
                        val iterator = currentSource.iterator()
                        while (true) {
                            if (!iterator.hasNext()) {
                                break
                            }
                            val element = iterator.next()
                            if (element.id == reader.bookmarkedPageId) {
                                // indexOf gives the first element equal to the match, which is the
                                // match's own position unless an earlier element compares equal.
                                index = currentSource.indexOf(element)
                                break
                            }
                        }
                        if (index != -1) {
                            reader.pager?.setCurrentItem(index)

                            // Only a match at position 0 sets reader.currentPage and calls onPageSelected(0) here; any
                            // other match leaves both unchanged.
                            if (index == 0) {
                                val page = currentSource[0]
                                reader.currentPage = if (page is TemplatePage) page else null
                                reader.onPageSelected(0)
                            }
                        } else {
                            // An unmatched bookmark falls back to the first page; the list is
                            // non-empty here, so index 0 is in range.
                            val page = currentSource[0]
                            reader.currentPage = if (page is TemplatePage) page else null
                            reader.onPageSelected(0)
                        }
                    } else {
                        // An empty or null list leaves reader.currentPage null.
                        val page = currentSource?.firstOrNull()
                        reader.currentPage = if (page is TemplatePage) page else null
                        reader.onPageSelected(0)
                    }
                    reader.onPagesShown()
                }
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                        reader.javaClass.simpleName, e))
            }
        }
    }
}
