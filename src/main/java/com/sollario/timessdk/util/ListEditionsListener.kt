package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.sdk.manager.Edition

/**
 * Told the editions of the editions list feed, or why the list could not be loaded.
 */
interface ListEditionsListener {
    fun onEditions(list: List<Edition>?)

    fun failed(e: ContentException?)
}
