/*
 * Receives the result of loading one thumbnail and updates the view holder it was created for. On
 * delivery it makes the holder's image view visible, and on failure it hands the exception and
 * holder to BasicContentAdapter.handleFailure. Any error raised while doing either is reported to
 * NewsstandManager instead of being thrown back to the content manager.
 */
package com.sollario.readerui.component.adapter

import android.view.View
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder

class LoadImageListener(
    adapter: BasicContentAdapter<*>,
    @JvmField val holder: ContentViewHolder?
) : IContentManager.IContentListener<ByteContent> {

    /**
     * Visibility is set whether or not item is null; the inner catch reports errors from the view,
     * and the outer catch reports any other Throwable.
     */
    override fun deliverContent(item: ByteContent?) {
        try {
            holder?.apply {
                try {
                    imageView?.visibility = View.VISIBLE
                } catch (ex: Exception) {
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter")
                    exception.setInternalException(ex)
                    NewsstandManager.reportException(exception)
                }
            }
        } catch (ex:Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    /**
     * The incoming exception is passed on unchanged; only an error thrown by handleFailure itself
     * is wrapped in a new ContentException.
     */
    override fun failed(exception: ContentException) {
        try {
            BasicContentAdapter.handleFailure(exception, holder)
        } catch (ex:Throwable) {
            val contentException = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter")
            contentException.setInternalException(ex)
            NewsstandManager.reportException(contentException)
        }
    }
}
