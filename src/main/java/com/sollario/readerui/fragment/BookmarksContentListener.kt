package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.readerui.component.NewsstandManager

/**
 * This is the second step of bookmark loading. It receives the editions the bookmarks point to,
 * then shows the bookmarks.
 */
class BookmarksContentListener(private val fragment: LibraryFragment, private val bookmarks: List<BaseReaderPage>?) : IContentManager.IContentListListener<List<PageCollection>?> {
    override fun deliverContent(editions: List<PageCollection>?) {
        try {
            // Populate Bookmarks Adapter
            //iterate over each edition and set them in the lookup hashmap
            if (editions != null && editions.size > 0) {
                for (edition in editions) {
                    // Editions are keyed by guid, so a repeated guid replaces the earlier entry. A
                    // null map stores nothing.
                    fragment.editionsMap?.put(edition.editionGuid, edition)
                }

                //set the adapter items
                fragment.populateBookmarks(bookmarks)
            } else {
                // no editions, set the adapter's items with an empty list so no spinner shows
                fragment.populateBookmarks(ArrayList())
            }
        } catch (e: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
            ex.setInternalException(e)
            ReaderManager.reportError(ex)
        }
    }

    override fun failed(exception: ContentException) {
        NewsstandManager.reportException(exception)
    }

}
