/*
 * Receives a fetched edition and shares it. For a ReaderEdition, it calls shareEdition on the
 * sharing manager with the stored activity and content, plus the edition's publication name,
 * edition guid and display name. Fetch failures and exceptions are reported through ReaderManager.
 */
package com.sollario.readerui.fragment

import androidx.fragment.app.FragmentActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.sharing.NewsstandSharingManager

class SearchSharingListener(val activity: FragmentActivity?, val content: BaseContent?) : IContentManager.IContentListener<IContent> {

    override fun deliverContent(loaded: IContent?) {
        val collection: PageCollection? = loaded as PageCollection?
        try {
            // A null result, or any PageCollection other than a ReaderEdition, shares nothing; so
            // does a sharing manager that is not a NewsstandSharingManager, since as? then yields
            // null.
            if (collection is ReaderEdition) {
                (ReaderManagerInstance.getInstance()
                        .sharingManager as? NewsstandSharingManager?)?.shareEdition(activity, content, collection.publicationName, collection.editionGuid, collection.displayName)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    override fun failed(e: ContentException?) {
        ReaderManager.reportError(e)
    }
}
