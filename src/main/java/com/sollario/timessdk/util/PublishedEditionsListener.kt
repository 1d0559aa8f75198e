package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel

/**
 * Told the published editions feed once it is loaded, or why it could not be.
 */
interface PublishedEditionsListener {
    fun onPublishedEditionsLoaded(model: PublishedEditionsModel?)

    fun failed(exception: ContentException?)
}
