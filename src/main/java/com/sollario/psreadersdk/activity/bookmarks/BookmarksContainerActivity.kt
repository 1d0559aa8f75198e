package com.sollario.psreadersdk.activity.bookmarks

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * The reader's bookmarks screen; its "empty bookmarks" dialog (DialogActionClickListener 2) removes
 * every bookmark.
 */
open class BookmarksContainerActivity : BaseToolbarActivity() {

    /** Removes the bookmark of every bookmarked page, telling the reader of each. */
    fun emptyBookmarks() {
        val bookmarkManager = ReaderManagerInstance.getInstance()?.bookmarkManager ?: return
        bookmarkManager.getAllBookmarks(object : IContentManager.IContentListListener<List<BaseReaderPage>> {
            override fun deliverContent(content: List<BaseReaderPage>) {
                if (content.isNotEmpty()) bookmarkManager.removeBookmarks(content, null, true, null)
            }

            override fun failed(e: ContentException) {
                ReaderManager.reportError(e)
            }
        })
    }
}
