/*
 * Fills the library fragment's downloads adapter with the delivered editions after
 * prepareDownloads reshapes them, then posts a LibraryActionRunnable to the fragment's content
 * view.
 */
package com.sollario.readerui.fragment

import app.dispatch.LibraryActionRunnable
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.readerui.component.NewsstandManager

/**
 * IContentListListener used to populate the downloads adapter
 */
class DownloadsListener(private val fragment: LibraryFragment) : IContentManager.IContentListListener<List<PageCollection>?> {
    override fun deliverContent(downloads: List<PageCollection>?) {
        try {
            // A null or empty list sets an empty list, clearing any earlier items, and
            // prepareDownloads is called only for a non-empty list.
            if (downloads != null && downloads.size > 0) {
                fragment.downloadsAdapter?.setItems(fragment.prepareDownloads(downloads))
            } else {
                fragment.downloadsAdapter?.setItems(ArrayList())
            }
            // Posted after either branch; when contentView is null nothing is posted.
            fragment.contentView?.post(LibraryActionRunnable(fragment, 5))
        } catch (e: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }
    }

    override fun failed(exception: ContentException) {
        NewsstandManager.reportException(exception)
    }
}
