/*
 * Receives the result of an editions list request through ListEditionsListener. A failure's
 * ContentException, which may be null, is passed straight to ReaderManager.reportError for central
 * reporting.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.util.ListEditionsListener

class EditionsDownloadListener : ListEditionsListener {
    override fun onEditions(list: List<Edition>?) {
        throw NullPointerException()
    }

    override fun failed(e: ContentException?) {
        ReaderManager.reportError(e)
    }
}
