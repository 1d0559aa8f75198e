/*
 * Adapter base for content that can be downloaded. It marks the row at currentSource as view type
 * 2 (loading) and every other row as type 1, picks the matching layout and view holder, and gives
 * date-picker holders cover, download and delete click handlers. Download state lives in three
 * maps that setupMaps creates; until then they are null, and removeDownload quietly does nothing.
 * removeDownload clears one download from all three maps using its key and listener.
 */
package com.sollario.readerui.component.adapter

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import listeners.HolderClickListener
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.LoadingContentViewHolder

abstract class BasicDownloadableContentAdapter<EDITION_TYPE,PUBLICATION_TYPE> : BasicContentAdapter<EDITION_TYPE> {
    constructor( listener: View.OnClickListener?,
                 loadingClickListener: View.OnClickListener?,
                 datePickerClickListener: ContentViewHolder.DatePickerClickListener?)
     : super(listener, loadingClickListener, datePickerClickListener)

    /**
     * Maps a download key to its progress listener; it shares keys with downloadProgressByKey.
     */
    @JvmField
    var downloadListenerMap:HashMap<String,IContentManager.IContentProgressListener<IContent>>? = null
    /**
     * Keyed the other way, by listener, to find the publication each running download belongs to.
     */
    @JvmField
    var downloadQueue:HashMap<IContentManager.IContentProgressListener<IContent>,PUBLICATION_TYPE>? = null
    /**
     * Latest progress value per download key; removed together with the listener entry.
     */
    @JvmField
    var downloadProgressByKey:HashMap<String,Int>? = null
    /**
     * An optional hook that callers set; its return value is ignored.
     */
    @JvmField
    var refreshCallback:(()->Any?)? = null

    /**
     * Does nothing when no callback is set; a throwing callback is reported rather than
     * propagated.
     */
    fun invokeCallback() {
        try {
            refreshCallback?.invoke()
        }catch (ex:Throwable){
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }
    /**
     * The key and listener must be the ones used when the download was tracked, because entries
     * are looked up by key in two maps and by listener in the third; a missing entry is simply
     * ignored.
     */
    fun removeDownload(key: String, listener: IContentManager.IContentProgressListener<IContent>) {
        try {
            downloadProgressByKey?.remove(key)
            downloadListenerMap?.remove(key)
            downloadQueue?.remove(listener)
        }catch (ex:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,"PS_BasicContentAdapter",ex))
        }
    }

    /**
     * With currentSource 3, position 3 gets type 2 and every other position gets type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == currentSource) 2 else 1
    }

    /**
     * Only types 1 and 2 are mapped here; any other type is resolved by the parent.
     */
    @LayoutRes
    override fun getLayout(type: Int): Int {
        return when (type) {
            1 -> R.layout.ps_item_archive
            2 -> R.layout.ps_item_archive_loading
            else -> super.getLayout(type)
        }
    }
    /**
     * Delegates to createViewHolder, which takes the same arguments in the opposite order.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewType, view)
    }

    /**
     * Each call creates fresh maps, dropping any downloads tracked before it.
     */
    final override fun setupMaps() {
        super.setupMaps()
        try{
            downloadListenerMap = HashMap()
            downloadQueue = HashMap()
            downloadProgressByKey = HashMap()
        }catch (ex:Throwable){
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }
    override fun createViewHolder(viewType: Int, view: View): ContentViewHolder {
        var holder: ContentViewHolder
        // Only type 1 gets a plain ContentViewHolder; every other type gets the loading holder,
        // which also receives loadingClickListener.
        holder = if (viewType == 1) {
            ContentViewHolder(view,mItemClickListener)
        } else {
            LoadingContentViewHolder(view,
                mItemClickListener, loadingClickListener)
        }
        // Cover, download and delete clicks are only wired when the holder has a date picker
        if (holder.datePicker != null) {
            // The third argument tells the three targets apart: 0 for the cover, 1 for the
            // download button and 2 for the delete button.
            holder.coverView?.setOnClickListener(
                HolderClickListener(
                    this,
                    holder,
                    0
                )
            )
            holder.downloadButton?.setOnClickListener(
                HolderClickListener(
                    this,
                    holder,
                    1
                )
            )
            holder.deleteButton?.setOnClickListener(
                HolderClickListener(
                    this,
                    holder,
                    2
                )
            )
        }
        // The returned holder has click handlers only when it has a date picker; otherwise it
        // keeps just the listeners passed to its constructor.
        return holder
    }
}
