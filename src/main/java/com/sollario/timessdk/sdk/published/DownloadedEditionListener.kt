package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.ITemplateEditionListener

/**
 * Receives the reader's edition for a downloaded published edition: a template edition is kept
 * by the manager under the published edition's key and handed to the listener; anything else is
 * a failure.
 */
class DownloadedEditionListener(
    private val edition: PublishedEdition?,
    private val listener: ITemplateEditionListener?,
    private val manager: PublishedEditionsManager?
) : IContentManager.IContentListener<PageCollection> {

    override fun deliverContent(content: PageCollection?) {
        if (content is TemplateEdition) {
            edition?.let { manager?.putTemplateEdition(it.editionKey, content) }
            listener?.onTemplateEdition(content)
        } else {
            listener?.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName))
        }
    }

    override fun failed(e: ContentException?) {
        listener?.failed(e)
    }
}
