/*
 * Shares a bookmarked piece of content once the edition it belongs to has been looked up. The
 * delivered edition supplies the publication name and display name, and the bookmarked content
 * held since construction supplies the edition guid passed to the sharing manager. Errors and
 * lookup failures are reported through NewsstandManager.
 */
package com.sollario.readerui.fragment

import androidx.fragment.app.FragmentActivity
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.sharing.NewsstandSharingManager

class BookmarkShareListener(private val content: BaseContent, private val sharingManager: NewsstandSharingManager, private val activity: FragmentActivity) : IContentManager.IContentListener<IContent> {
    override fun deliverContent(content: IContent?) {
        val edition: PageCollection? = content as PageCollection?
        try {
            if (edition is ReaderEdition) {
                // this.content is the constructor's bookmarked content, not the delivered
                // parameter; casting it to BaseReaderPage throws for any other content type, and
                // the catch below reports that.
                val guid = (this.content as BaseReaderPage).editionGuid
                // Without an edition guid nothing is shared.
                if (guid != null) {
                    sharingManager.shareContent(activity, this.content,
                            edition.publicationName, guid, edition.getDisplayName())
                }
            }
        } catch (e: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }
    }

    override fun failed(exception: ContentException?) {
        try {
            NewsstandManager.reportException(exception)
        } catch (e: Throwable) {
            // An error raised while reporting the failure is wrapped and reported a second time.
            val ex = ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment", e)
            NewsstandManager.reportException(ex)
        }
    }
}
