/*
 * Passes the end of a reader load to SearchFragment: success or failure hides the spinner, and a
 * failure is also handed to onContentException. Exceptions from those calls are reported through
 * ReaderManager rather than thrown.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

internal class SearchLoadListener(val fragment: SearchFragment) : ReaderLoadListener {
    override fun loaded() {
        try {
            fragment.hideLoading()
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    override fun failed(ex: ContentException) {
        try {
            fragment.hideLoading()
            fragment.onContentException(ex)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }
}
