package com.sollario.readerui.widget

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener

/**
 * This class is used once [PSLeadEditionView.downloadEdition] is called and the access check has been validated. Upon success, this listener will allow the edition to download.
 *
 * Currently this does nothing on failed.
 */
class DownloadEditionListener(private val leadEditionView: PSLeadEditionView, private val edition: ReaderEdition?) : ISecurityCheckListener {

    /**
     * After access is granted, shows pending and starts or attaches the download for the edition
     * captured when access was denied.
     */
    override fun success() {
        leadEditionView.mLeadEditionDownloadButton?.showPending()
        leadEditionView.startOrAttachDownload(edition)
    }

    override fun failed(reason: ContentException?) { }
}
