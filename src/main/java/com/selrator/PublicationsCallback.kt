package com.selrator

import com.sollario.timessdk.data.model.PublishedEditionsModel

/** Told when the reader's publications have been loaded after its config was applied. */
interface PublicationsCallback {
    fun onPublicationsLoaded(model: PublishedEditionsModel?)
}
