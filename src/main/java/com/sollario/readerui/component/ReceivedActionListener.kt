package com.sollario.readerui.component

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection

/**
 * Receives an updated edition and merges it into the publication group
 *
 */
class ReceivedActionListener(private val manager: NewsstandManager) :
    IContentManager.IContentListener<IContent> {
    /**
     * Merge failures and callback failures are caught inside mergeReceivedEdition; this catch
     * covers anything left outside it.
     */
    override fun deliverContent(content: IContent?) {
        val collection = content as PageCollection?
        try {
            //merge the received edition
            manager.mergeReceivedEdition(collection)
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
            contentException.setInternalException(error)
            NewsstandManager.reportException(contentException)
        }

    }

    /**
     * Failure is printed and reported. No merge or callback happens.
     */
    override fun failed(error: ContentException?) {
        error?.printStackTrace()
        error?.let { NewsstandManager.reportException(it) }

    }
}
