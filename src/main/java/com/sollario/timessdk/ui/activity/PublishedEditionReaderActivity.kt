package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.util.PublishedEditionsListener

/**
 * The reader of published editions.
 */
open class PublishedEditionReaderActivity : TemplateReaderActivity() {

    /** True while the download progress bar must stay hidden. */
    @JvmField
    var progressDisabled = false

    val sdkManager: SdkManager?
        get() = SdkManagerInstance.getInstance()

    /**
     * Hands the published editions to the editions browser's callback; when the feed cannot be
     * loaded, the editions kept from the last load (or null).
     */
    class EditionsListener(
        private val callback: Listeners.SimpleResult,
        private val activity: PublishedEditionReaderActivity
    ) : PublishedEditionsListener {
        override fun onPublishedEditionsLoaded(model: PublishedEditionsModel?) {
            callback.result(model?.editions)
        }

        override fun failed(exception: ContentException?) {
            callback.result(activity.sdkManager?.publishedEditionsManager?.getCachedEditions()?.editions)
        }
    }
}
