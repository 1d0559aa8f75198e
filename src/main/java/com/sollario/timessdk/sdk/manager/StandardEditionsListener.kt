/*
 * Implements ListEditionsListener with a handler for a delivered edition list and a failure
 * handler that ignores the ContentException.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.util.ListEditionsListener

class StandardEditionsListener : ListEditionsListener{
    override fun onEditions(list: List<Edition>?) {
        throw NullPointerException()
    }

    override fun failed(e: ContentException?) {

    }
}
