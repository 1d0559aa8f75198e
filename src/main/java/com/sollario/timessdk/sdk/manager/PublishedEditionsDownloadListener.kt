/*
 * Receives the result of a published-editions request through PublishedEditionsListener. One
 * handler takes the loaded PublishedEditionsModel, and the failure handler forwards the
 * ContentException to ReaderManager.reportError.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

class PublishedEditionsDownloadListener : PublishedEditionsListener {
    override fun onPublishedEditionsLoaded(model: PublishedEditionsModel?) {
        throw NullPointerException()
    }

    override fun failed(e: ContentException?) {
        ReaderManager.reportError(e)
    }
}
