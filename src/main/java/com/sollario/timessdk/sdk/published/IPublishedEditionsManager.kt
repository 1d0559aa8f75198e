package com.sollario.timessdk.sdk.published

import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

/**
 * The published editions of an account's application: loaded from the feed, or the last ones
 * loaded.
 */
interface IPublishedEditionsManager {
    fun getPublishedEditions(accountGuid: String, applicationGuid: String, listener: PublishedEditionsListener?)

    fun getCachedEditions(): PublishedEditionsModel?
}
