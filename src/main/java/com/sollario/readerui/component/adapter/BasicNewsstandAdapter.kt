/*
 * Drives the edition cells of a newsstand list: it maps each edition's download state onto the
 * cell's download button, starts, cancels or deletes edition downloads through the shared edition
 * manager, and refreshes cells as callbacks arrive. A download keeps one progress listener per
 * edition GUID in downloadListenerMap, and an ArchiveDownloadPacket in downloadQueue keyed by that
 * listener. The packet holds the bound view holder and list position, so progress, completion and
 * failure callbacks can find the cell to update. Progress is also kept in downloadProgressByKey,
 * so a rebound cell can redraw it. Cell refreshes from callbacks are posted through mHandler, and
 * most failures are reported as ContentException instead of being thrown.
 */
package com.sollario.readerui.component.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.packet.ArchiveDownloadPacket
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.utilities.NetworkUtils

/**
 * Convenience class to extend when implementing newsstand lists with edition downloads and thumbnails
 */
abstract class BasicNewsstandAdapter : BasicDownloadableContentAdapter<ReaderEdition, ArchiveDownloadPacket> {

    /**
     * Tag used for debug logging and as the source of every ContentException this adapter reports.
     */
    companion object {
        private const val LOGTAG = "PS_BasicContentAdapter"
    }

    /**
     * Passes the click, second-click and date-picker listeners straight to the superclass. This
     * class stores none of them itself.
     */
    constructor(clickListener: View.OnClickListener?, secondClickListener: View.OnClickListener?, datePickerListener: ContentViewHolder.DatePickerClickListener?) : super(clickListener, secondClickListener, datePickerListener)

    /**
     * Sets the download button state
     * @param holder
     * @param item
     */
    final override fun updateDownloadButton(holder: ContentViewHolder?, item: Any?) {
        // The cast sits outside the try, so a null item or one that is not a ReaderEdition throws
        // to the caller instead of being reported.
        val content = item as ReaderEdition
        try {
            val downloadButton = holder?.downloadButton
            downloadButton?.let {
                // An in-progress download outranks any itemStates entry. The last known percentage
                // is shown, or a queued look if no update has arrived yet. Then
                // onHandleDownload(holder, false) re-attaches the listener, so a recycled or
                // rebound cell keeps getting updates without starting a second download.
                if(ReaderManagerInstance.getInstance().editionManager.isInProgress(content)) {
                    if(downloadProgressByKey?.containsKey(content.editionGuid) == true) {
                        it.reset()
                        val progress = downloadProgressByKey?.get(content.editionGuid)
                        if(progress != null) {
                            downloadButton.setProgress(progress, -1)
                        }
                    } else {
                        it.showQueued()
                    }
                    onHandleDownload(holder, false)
                    return
                }
                // Without an item state, the button reflects isDownloaded. A DELETING state shows
                // the queued look while the removal runs. Any other state leaves the button as it
                // was.
                val itemState = itemStates?.get(content.editionGuid)
                if(itemState == null) {
                    if(content.isDownloaded) {
                        downloadButton.showDownloaded()
                    } else {
                        downloadButton.showDownload()
                    }
                } else if (itemStates?.get(content.editionGuid)
                        == BasicContentAdapter.ITEM_STATE.DELETING) {
                    downloadButton.showQueued()
                }
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, LOGTAG)
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    /**
     * Forces an update on an cell in the RecyclerView
     * @param updated
     */
    open fun replaceEdition(updated: ReaderEdition) {
        // Finds the first item whose editionGuid matches, ignoring case, and swaps in the updated
        // object. For example, guids ["a", "B"] and updated "b" give position 1. If nothing
        // matches, the list is left unchanged and no refresh happens.
        try {
            var position = -1
            val list = items
            if (list != null) {
                for(x in list.indices) {
                    if(list[x]?.editionGuid?.equals(updated.editionGuid, true) == true) {
                        position = x
                        break
                    }
                }
            }

            if (position != -1) {
                items?.set(position, updated)

                //Force adapter to refresh that edition in the List View
                mHandler.post { notifyItemChanged(position) }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, LOGTAG, e))
        }
    }

    fun downloadEdition(holder: ContentViewHolder, allowMultiple: Boolean, position: Int,
                        content: ReaderEdition) {
        // One listener exists per edition GUID and is reused on later calls. Reusing it keeps the
        // downloadQueue key stable, so repeated taps or rebinds update one packet instead of
        // adding new ones.
        try {
            val key = content.editionGuid
            var downloadListener = downloadListenerMap?.get(key)
            if(downloadListener == null) {
                //Create a ContentListener and associate the view holder
                downloadListener = object : IContentManager.IContentProgressListener<IContent> {
                    override fun deliverContent(content: IContent) {
                        try {
                            // The listener passes itself along, so the handlers can find its
                            // packet in downloadQueue and remove this download's entries.
                            onDownloaded(content, this)
                        } catch (e: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                                    LOGTAG, e))
                        }
                    }

                    /**
                     * Callback for providing download updates
                     * @param source
                     * @param downloadProgress
                     * @param state
                     */
                    override fun progressUpdate(
                        source: String?,
                        downloadProgress: Int,
                        state: PSEditionManager.PSDownloadState
                    ) {
                        try {
                            onProgressUpdate(
                                source,
                                downloadProgress,
                                state,
                                this
                            )
                        } catch (e: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    LOGTAG, e
                                )
                            )
                        }
                    }

                    /**
                     * Callback for providing a download failure
                     * @param ex
                     */
                    override fun failed(ex: ContentException) {
                        // Unlike the other two callbacks, this one has no try here, because
                        // onDownloadFailed catches its own errors.
                        onDownloadFailed(ex, this)
                    }
                }

                downloadListenerMap?.put(key, downloadListener)
            }

            /**
             * Create a packet for the item with item details
             */
            var downloadPacket = downloadQueue?.get(downloadListener) as ArchiveDownloadPacket?
            if(downloadPacket == null) {
                downloadPacket = ArchiveDownloadPacket()
            }
            downloadPacket.content = content
            downloadPacket.position = position
            downloadPacket.progressListener = downloadListener
            downloadPacket.viewHolder = holder

            /**
             * Place item in the download queue for tracking purposes
             */
            downloadQueue?.put(downloadListener, downloadPacket)

            /**
             * Begin the download
             */
            if(allowMultiple) {
                /**
                 * Queue for download
                 */
                PSThreadManager.getInstance().submit(Runnable {
                    ReaderManagerInstance.getInstance().editionManager
                            .get(content, downloadListener)
                })

                //Update download button
                holder.downloadButton?.showQueued()
            } else {
                ReaderManagerInstance.getInstance().editionManager
                        .addDownloadListener(content.editionGuid, downloadListener)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    LOGTAG, e))
        }
    }

    override fun getThumbnailUrl(content: ReaderEdition): String {
        try {
            // Builds the image endpoint from the edition id, the literal "first", the inherited
            // logTag and lastModified, then converts it to a string. Any failure is reported and
            // the method returns an empty URL.
            return ReaderManagerInstance.getInstance().endpointManager
                    .getImageByPnumEndpoint(content.id, "first", logTag,
                            content.lastModified).toString()
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, LOGTAG)
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }

        return ""
    }

    override fun getDisplayDate(content: ReaderEdition): String {
        try {
            // TextUtils.isEmpty treats null and "" alike, so an edition without a date is labelled
            // with its name instead.
            return formatDisplayDate(if (!TextUtils.isEmpty(content.date)) content.date else content.name)
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, LOGTAG)
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }

        return ""
    }

    override fun getPublicationTitle(content: ReaderEdition): String {
        try {
            // The publication id is lowercased before lookup, so "Abc" and "abc" find the same
            // entry in editionsByPublication. A found key with a null value falls back to the
            // edition's own name.
            if(!TextUtils.isEmpty(content.publicationId) && editionsByPublication != null
                    && content.publicationId.lowercase().let {
                        editionsByPublication!!.containsKey(it)
                    }) {
                val edition = editionsByPublication?.get(content.publicationId.lowercase())
                return if (edition != null) edition.publicationName else content.name
            }

            // When no mapped edition applies, the title comes from the edition's publicationName
            // and falls back to its name. If either lookup throws, displayName or "" is returned
            // instead.
            return content.publicationName ?: content.name
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, LOGTAG)
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }

        return content.displayName ?: ""
    }

    /**
     * Callback for receiving finished download
     * @param content
     */
    fun onDownloaded(content: IContent, progressListener: IContentManager.IContentProgressListener<IContent>) {
        // Content that is not a ReaderEdition only produces the debug log. For an edition, the
        // download tracking for its GUID and this listener is cleared first, then the matching
        // list item is updated in place.
        try {
            if(content is ReaderEdition) {
                val contentGuid = content.editionGuid
                removeDownload(contentGuid, progressListener)
                var position = -1
                val list = items
                if (list != null) {
                    for(x in list.indices) {
                        // The GUID match ignores case, as in replaceEdition. Only the first match
                        // is merged.
                        if(list[x]?.editionGuid?.equals(contentGuid, true) == true) {
                            position = x
                            break
                        }
                    }
                }
                if(position != -1) {
                    //Keep the original publicationName, merging would overwrite it
                    val original = items!![position]
                    val publicationName = original?.publicationName
                    original?.mergeWith(content)
                    original?.publicationName = publicationName

                    items?.set(position, original)

                    // The merged edition is written back through the content manager, and its cell
                    // is then refreshed on the handler.
                    ReaderManagerInstance.getInstance().contentManager.insertEdition(original, null)
                    mHandler.post { notifyItemChanged(position) }
                }
            }

            if (PSUtils.isDebug()) Log.d(LOGTAG,
                    "Downloaded and unzipped: " + (content as? BaseContent)?.url)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    LOGTAG, e))
        }
    }

    /**
     * Callback for receiving a download failure
     * @param exception
     */
    fun onDownloadFailed(exception: ContentException?,
                         listener: IContentManager.IContentProgressListener<IContent>) {
        // The packet is found through the failing listener. If it was already removed, there is no
        // cell to refresh.
        try {
            /**
             * Remove from the queue
             */
            val download = downloadQueue?.get(listener) as ArchiveDownloadPacket?
            if(download != null) {
                // Clears the tracking entries first. The cell is then refreshed at the packet's
                // stored position, so updateDownloadButton redraws it from the edition's current
                // state.
                removeDownload((download.content as ReaderEdition).editionGuid, listener)

                /**
                 * Broadcast failure
                 */
                mHandler.post { notifyItemChanged(download.position) }
            }

            // Only debug builds log the failure source and error name and show them as a toast.
            if (PSUtils.isDebug()) {
                val source = "Source: " + exception!!.source + System.lineSeparator() +
                        exception.error.name
                Log.w(LOGTAG, source)
                PSUtils.displayToast(ReaderManagerInstance.getInstance().applicationContext, source)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, LOGTAG, e))
        }
    }

    /**
     * Callback for receiving a download progress update
     * @param source
     * @param downloadProgress
     * @param downloadState
     */
    fun onProgressUpdate(source: String?, downloadProgress: Int,
                         downloadState: PSEditionManager.PSDownloadState?,
                         listener: IContentManager.IContentProgressListener<IContent>) {
        try {
            // Progress only reaches a cell while the listener's packet is still in downloadQueue.
            val download = downloadQueue?.get(listener) as ArchiveDownloadPacket?
            if(download != null) {
                val downloadGuid: String = (download.content as ReaderEdition).editionGuid
                //Track current progress
                downloadProgressByKey?.put(downloadGuid, downloadProgress)

                //Check if we should update the download button for visible cells
                val view = download.viewHolder

                //Update visible button
                if(view is ContentViewHolder) {
                    (view.itemView.getTag(R.id.tag_metaPosition) as? Int)?.let { tag ->
                        mList?.get(tag)?.let { content ->
                            if (content.editionGuid
                                            .contentEquals(downloadGuid) && view.downloadButton != null) {
                                // A QUEUED state keeps the queued look. Any other state resets the
                                // button and sets the received percentage.
                                if(downloadState == PSEditionManager.PSDownloadState.QUEUED) {
                                    view.downloadButton?.showQueued()
                                } else {
                                    view.downloadButton?.reset()
                                    view.downloadButton?.setProgress(downloadProgress, -1)
                                }
                            }
                        }
                    }
                }
            }

            if (PSUtils.isDebug()) Log.d(LOGTAG,
                    "$source, Downloading: $downloadProgress%")
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    LOGTAG, e))
        }
    }
    /**
     * Callback to perform delete functions
     * @param holder
     * @param edition
     */
    open fun onHandleDelete(holder: ContentViewHolder?, edition: ReaderEdition) {
        // A null holder skips the removal entirely. Otherwise the button shows queued until the
        // edition manager reports success or failure.
        holder?.let {
            try {

                holder.downloadButton?.showQueued()
                ReaderManagerInstance.getInstance()
                        .editionManager?.let { editionManager ->
                            editionManager.remove(edition.editionGuid,
                                    object: IContentManager.IContentListener<IContent> {
                                        // On success, the item state for the GUID is cleared and
                                        // replaceEdition re-posts a refresh of the cell. The cell
                                        // is then redrawn by updateDownloadButton from the
                                        // edition's current state.
                                        override fun deliverContent(content: IContent?) {
                                            try {
                                                itemStates?.remove(edition.editionGuid)

                                                //Refresh the deleted edition's cell
                                                replaceEdition(edition)
                                            } catch (e: Throwable) {
                                                ReaderManager.reportError(ContentException(
                                                        ContentException.Reason.EXCEPTION,
                                                        LOGTAG, e))
                                            }
                                        }

                                        // On failure, the item state is cleared and the button
                                        // goes back to its downloaded look, because the files were
                                        // not removed.
                                        override fun failed(contentException: ContentException?) {
                                            try {
                                                //Clear the deleting state
                                                itemStates?.remove(edition.editionGuid)

                                                //Deletion failed, so show the edition as still
                                                //downloaded
                                                holder.downloadButton?.showDownloaded()
                                            } catch (e: Throwable) {
                                                ReaderManager
                                                        .reportError(ContentException(
                                                                ContentException.Reason.EXCEPTION,
                                                                LOGTAG, e))
                                            }
                                        }
                                    })
                        }
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                        LOGTAG, e))
            }
        }
    }

    /**
     * Performs download functions when Download button is clicked
     * @param holder
     * @param allowMultiple
     */
    fun onHandleDownload(holder: ContentViewHolder?, allowMultiple: Boolean) {
        // The check below only applies when allowMultiple is true, as on a user tap. With no
        // edition manager, or with any download already running, the user sees a toast and nothing
        // starts. The rebind path passes false and always continues.
        if(holder == null) return
        try {
            val tag = holder.itemView.getTag(R.id.tag_metaPosition)
            val readerManager = ReaderManagerInstance.getInstance()
            val editionManager = readerManager?.editionManager
            //Multiple downloads are disabled - inform the user when another download is running
            if((editionManager == null || editionManager.hasDownloadsInProgress()) && allowMultiple) {
                PSUtils.displayToast(holder.itemView.context,
                        holder.itemView.context
                                .getString(R.string.error_download_multiple_disabled))
                return
            }

            //Add listener and perform download
            if(tag is Int) {
                val content = mList?.get(tag)
                if(content != null) {
                    // The download starts right away when the security manager grants "Reader"
                    // access for this edition and publication. Otherwise the access failure is
                    // reported with INVALID_ACCESS, and the download starts only if that flow
                    // later calls success. A failed check does nothing.
                    if(ReaderManagerInstance.getInstance().securityManager.hasAccess("Reader",
                                    false, content.editionGuid, content.publicationId)) {
                        downloadEdition(holder, allowMultiple, tag, content)
                        return
                    }
                    ReaderManagerInstance.getInstance().securityManager.notifyAccessCheckFailure(
                            ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                            object: ISecurityCheckListener{
                                override fun success() {
                                    downloadEdition(holder, allowMultiple, tag, content)

                                }

                                override fun failed(
                                    contentException: ContentException?
                                ) {}

                            })
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, LOGTAG, e))
        }
    }

    /**
     * Returns the thumbnail file directory
     * where it will be saved
     * @param item
     * @return
     */
    final override fun getThumbnailDir(item: Any?): String {
        val content = item as ReaderEdition
        try {
            // Thumbnails go in a "thumbnails" temp directory for the edition's publication. A null
            // path manager, a null result or an exception all give "".
            return ReaderManagerInstance.getInstance().pathManager?.getTempDirFor(content.publicationId,
                    "thumbnails") ?: ""
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, LOGTAG)
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }

        return ""
    }

    final override fun handleButtonClick(holder: ContentViewHolder?, item: Any?) {
        // As in updateDownloadButton, this cast is outside the try and throws for a null or
        // non-edition item.
        val content = item as ReaderEdition
        try {
            //If the edition isn't downloaded, start or cancel its download
            if(!content.isDownloaded) {
                val editionManager = ReaderManagerInstance.getInstance().editionManager
                if(!editionManager.isInProgress(content.editionGuid)) {
                    val context = holder?.itemView?.context
                    // For example, with wifi-only enabled on a mobile data connection,
                    // allowDownload becomes false and invokeCallback runs instead of the download.
                    // The same happens with no connection at all.
                    if(NetworkUtils.isConnected(context)) {
                        //Check if wifi download is enabled
                        var allowDownload = true
                        if(ReaderManagerInstance.getInstance().isDownloadOnWifiOnly) {
                            //Only allow download on wifi connection
                            allowDownload = NetworkUtils.isWifi(holder?.itemView?.context)
                        }

                        if(allowDownload) {
                            onHandleDownload(holder, true)
                        } else {
                            invokeCallback()
                        }
                    } else {
                        invokeCallback()
                    }
                } else {
                    // After the cancel, the cell is refreshed at the edition's index found by
                    // indexOf, so the button is redrawn from its new state.
                    editionManager.cancelDownload(content)
                    notifyItemChanged(items!!.indexOf(content))
                }
            } else {
                //Perform delete
                itemStates?.put(content.id, BasicContentAdapter.ITEM_STATE.DELETING)
                onHandleDelete(holder, content)
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, LOGTAG)
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }
}
