/*
 * Takes the bookmarked pages, collects their edition guids and asks the content manager for those
 * editions from the database. The bookmarks are handed on to BookmarksContentListener, which fills
 * the fragment's edition lookup and shows them once the editions arrive.
 */
package com.sollario.readerui.fragment

import android.util.Log
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager

class BookmarksListener(private val fragment: LibraryFragment) : IContentManager.IContentListListener<List<BaseReaderPage>?> {
    override fun deliverContent(bookmarks: List<BaseReaderPage>?) {
        try {
            // Stays null when no bookmark list is delivered, so null is then passed to
            // getEditionListFromDb.
            var editionIds: ArrayList<String?>? = null
            if (bookmarks != null) {
                // Extract edition guids from bookmark pages
                editionIds = ArrayList<String?>()
                for (bookmark in bookmarks) {
                    val edition = bookmark.editionGuid
                    // Pages without an edition guid are skipped; duplicates are kept, so two
                    // bookmarks in one edition add its guid twice.
                    if (edition != null) {
                        editionIds.add(edition)
                    }
                }
            }

            // Fetch edition meta data
            val contentManager = ReaderManagerInstance.getInstance().contentManager
            contentManager.getEditionListFromDb(editionIds,
                    BookmarksContentListener(fragment, bookmarks))
        } catch (e: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }
    }

    override fun failed(exception: ContentException) {
        Log.e("javaClass", "Failed to get bookmarks")
        NewsstandManager.reportException(exception)
    }
}
