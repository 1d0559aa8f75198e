/*
 * Updates the lead edition's download button after a delete request finishes: a delivered result
 * shows the edition as not downloaded, and a failure leaves it shown as downloaded. Each callback
 * wraps the button call in two try blocks, so any error is reported through NewsstandManager
 * instead of reaching the caller.
 */
package com.sollario.readerui.widget

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.readerui.component.NewsstandManager

class DeleteEditionListener(fragment: PSLeadEditionView) : IContentManager.IContentListener<PageCollection> {
    private val leadEditionView: PSLeadEditionView

    init {
        this.leadEditionView = fragment
    }

    override fun deliverContent(content: PageCollection?) {
        try {
            // The inner catch tags errors with AbstractLeadEditionView, and the outer one catches
            // only what is thrown while building or reporting that first exception.
            try {
                leadEditionView.mLeadEditionDownloadButton?.showNotDownloaded()
            } catch (inner: Throwable) {
                val cEx = ContentException(ContentException.Reason.EXCEPTION, "AbstractLeadEditionView")
                cEx.setInternalException(inner)
                NewsstandManager.reportException(cEx)
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    override fun failed(e: ContentException?) {
        try {
            try {
                // The delete failed, so the edition is still on the device and the button goes
                // back to its downloaded state.
                leadEditionView.mLeadEditionDownloadButton?.showDownloaded()
            } catch (inner: Throwable) {
                NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, "AbstractLeadEditionView", inner))
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }
}
