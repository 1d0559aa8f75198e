/*
 * Receives the content looked up for a bookmarked page and, when that content is a reader edition,
 * opens it through the library fragment's newsstand manager together with the bookmarked page; a
 * lookup failure is only printed.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager

class BookmarkContentListener(private val fragment: LibraryFragment, private val page: BaseReaderPage) : IContentManager.IContentListener<IContent> {
    override fun deliverContent(content: IContent?) {
        // A null content gives a null edition, which the is-check below rejects, so nothing is
        // opened.
        val edition: PageCollection? = content as PageCollection?
        try {
            if (edition is ReaderEdition) {
                val activity = fragment.activity
                // The fragment's activity is null while the fragment is not attached, and in that
                // case the edition is not opened.
                if (activity != null) {
                    fragment.newsstandManager?.loadEdition(activity, edition, null, page)
                }
            }
        } catch (e: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }
    }

    override fun failed(exception: ContentException?) {
        try {
            exception?.printStackTrace()
        } catch (e: Throwable) {
            // If printing the failure itself throws, that error is wrapped and sent to
            // ReaderManager.reportError instead.
            val ex = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment", e)
            ReaderManager.reportError(ex)
        }
    }

}
