/*
 * Shows the lead edition of a newsstand by binding its title and thumbnail and keeping its
 * download button in step with the SDK edition manager. applyDownloadImages sets the first button
 * state and a click handler that calls downloadEdition. downloadEdition checks access and then
 * calls startOrAttachDownload, which either starts the download or attaches mListener to the one
 * already running. mListener then moves the button through the downloading, progress and finished
 * states. showContent reattaches to a running download, and clearContent removes mListener again.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.NewsstandManager

open class PSLeadEditionView : AbstractLeadEditionView<ReaderEdition> {

    open var mNewsstandManager: NewsstandManager? = null
    override fun bindLeadEditionData(data: Any?) = bindTitle(data as ReaderEdition?)

    /**
     * Uses the edition's date as the title when it is non-empty, otherwise its name, and a null
     * edition passes a null title to setTitleDate. Nothing happens when the view has no title
     * view.
     */
    fun bindTitle(data: ReaderEdition?) {
        try {
            if (mLeadEditionTitle != null) {
                var title: String? = null
                if (!TextUtils.isEmpty(data?.getDate())) {
                    if (data != null) {
                        title = data.getDate()
                    }
                } else {
                    if (data != null) {
                        title = data!!.getName()
                    }
                }
                setTitleDate(title)
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    final override fun bindLeadPublication(data: Any?) {
        var data = data
        data = data as ReaderEdition?
        //Load image
        try {
            if (mLeadEditionImage != null) {
                // The image size sent to the endpoint is read from the lead edition image height
                // dimension. A null edition or a null last-modified value falls back to 0.
                val thumbWidth = getResources().getDimensionPixelSize(R.dimen.ps_newsstand_leadEdition_image_height)
                val imageEndpoint = ReaderManagerInstance.getInstance().getEndpointManager().getImageEndpoint(
                        data?.getEditionGuid(),
                        null,
                        null,
                        thumbWidth.toString(),
                        data?.getLastModified() ?: 0L
                )
                // Thumbnails are cached in a thumbnails temp directory for the edition's
                // publication.
                val cacheDir = ReaderManagerInstance.getInstance().getPathManager().getTempDirFor(data?.getPublicationId(), "thumbnails")
                loadEditionImageFromUrl(imageEndpoint?.toString(), cacheDir, data)
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    /**
     * Lets the superclass load the images, then picks one of three button states. Downloaded
     * editions refresh the button, editions already in progress show pending and attach mListener,
     * and all others show not downloaded. A null edition skips the downloaded check.
     */
    final override fun applyDownloadImages(data: Any?, applyPublicationImage: Boolean?) {
        val edition = data as ReaderEdition?
        //Load image
        super.applyDownloadImages(edition, applyPublicationImage)
        //set download button state
        try {
            if (edition != null && edition.isDownloaded()) {
                refreshDownloadButton()
            } else {
                if (ReaderManagerInstance.getInstance().getEditionManager().isInProgress(edition)) {
                    mLeadEditionDownloadButton?.showPending()
                    startOrAttachDownload(edition)
                } else {
                    mLeadEditionDownloadButton?.showNotDownloaded()
                }
            }
            // The handler is replaced on every call, so a tap always acts on the edition bound
            // last.
            mLeadEditionDownloadButton?.setClickHandler { downloadEdition(edition) }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    /**
     * Download progress listener for the lead edition
     */
    open var mListener: IContentManager.IContentProgressListener<IContent>? = null

    /**
     * This listener is created once per view, and it is the one that startOrAttachDownload
     * registers and clearContent removes. Each callback updates the button and reports its own
     * errors.
     */
    init {
        mListener = object : IContentManager.IContentProgressListener<IContent> {
            override fun deliverContent(content: IContent?) {
                try {
                    // Completion hands the button state to refreshDownloadButton, the same call
                    // applyDownloadImages uses for editions that are already downloaded.
                    refreshDownloadButton()
                } catch (t: Throwable) {
                    val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
                    cEx.setInternalException(t)
                    NewsstandManager.reportException(cEx)
                }
            }

            override fun failed(e: ContentException?) {
                try {
                    try {
                        // A failed download returns the button to not downloaded, with the same
                        // two-level error reporting as DeleteEditionListener.
                        mLeadEditionDownloadButton?.showNotDownloaded()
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

            override fun progressUpdate(guid: String?, percentComplete: Int, state: PSEditionManager.PSDownloadState?) {
                try {
                    // Each update switches to the downloading state before setting progress, so a
                    // button still showing pending changes on the first update. The state argument
                    // is ignored.
                    mLeadEditionDownloadButton?.showDownloading()
                    mLeadEditionDownloadButton?.updateProgress(percentComplete, -1)
                } catch (t: Throwable) {
                    val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
                    cEx.setInternalException(t)
                    NewsstandManager.reportException(cEx)
                }
            }
        }
    }

    /**
     * Starts a new download or attached to current edition download if its downloading
     *
     * @param data
     */
    fun startOrAttachDownload(data: ReaderEdition?) {
        try {
            // get is called only for an edition that is not already in progress. For a running
            // edition, only mListener is added, keyed by the edition guid.
            if (!ReaderManagerInstance.getInstance().getEditionManager().isInProgress(data)) {
                ReaderManagerInstance.getInstance().getEditionManager().get(data, mListener)
            } else {
                ReaderManagerInstance.getInstance().getEditionManager().addDownloadListener(data?.getEditionGuid(), mListener)
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    final override fun clearContent() {
        try {
            val editionManager = ReaderManagerInstance.getInstance().getEditionManager()
            // Removes mListener under the bound edition's guid, undoing the registration made by
            // startOrAttachDownload.
            editionManager.removeDownloadListener(mLeadPublication?.getEditionGuid(), mListener)
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    final override fun showContent() {
        try {
            // Only an edition already in progress is reattached here, and a finished or idle
            // edition keeps whatever state applyDownloadImages set.
            if (ReaderManagerInstance.getInstance().getEditionManager().isInProgress(mLeadPublication)) {
                try {
                    mLeadEditionDownloadButton?.showPending()
                    startOrAttachDownload(mLeadPublication)
                } catch (t: Throwable) {
                    val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
                    cEx.setInternalException(t)
                    NewsstandManager.reportException(cEx)
                }
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    /**
     * Ignores null data. With access for the edition's guid and publication, the button goes to
     * pending and the download starts or attaches at once. Without access, the security manager is
     * told of invalid access and given a DownloadEditionListener, whose success repeats those same
     * two steps.
     */
    fun downloadEdition(data: ReaderEdition?) {
        if (data != null) {
            try {
                if (ReaderManagerInstance.getInstance().getSecurityManager().hasAccess("Reader", true, data.getEditionGuid(), data.getPublicationId())) {
                    mLeadEditionDownloadButton?.showPending()
                    startOrAttachDownload(data)
                } else {
                    ReaderManagerInstance.getInstance().getSecurityManager().notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, DownloadEditionListener(this, data))
                }
            } catch (t: Throwable) {
                val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
                cEx.setInternalException(t)
                NewsstandManager.reportException(cEx)
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
