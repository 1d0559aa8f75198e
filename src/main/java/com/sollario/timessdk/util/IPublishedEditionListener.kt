package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionContentModel

/**
 * Follows the download of one published edition: its contents list, progress and failure.
 */
interface IPublishedEditionListener {
    fun onRequestStarted(c: Class<*>)

    fun onContentStarted(model: PublishedEditionContentModel)

    fun onContentReady(model: PublishedEditionContentModel)

    fun onProgressChanged(editionId: String, progress: Int, total: Int, page: Int, count: Int)

    fun failed(e: ContentException)
}
