package com.sollario.timessdk.ui.fragment.reader

import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.timessdk.ui.adapter.pages.SdkPublishedTemplatesPagesAdapter

/**
 * The reader of template editions: the edition's template pages, one at a time (the reader fragment
 * that the feed-edition publication opens, and the popups class of a published edition).
 */
open class TemplateReader : PSReader() {

    override fun getDefaultPageType(): String = "template"

    /** Each page is a published template page. */
    override fun createPagesAdapter() =
        SdkPublishedTemplatesPagesAdapter(childFragmentManager, arguments?.getString(ReaderContainerActivity.ARG_EDITION_GUID))

    /** A step put off until the reader can take it; run once, on the main thread, by com.selrator.SwitchRunnable 10. */
    @JvmField
    var deferredTask: Runnable? = null

    companion object {
        @JvmStatic
        fun runDeferredTask(reader: TemplateReader) {
            val task = reader.deferredTask ?: return
            reader.deferredTask = null
            task.run()
        }
    }
}
