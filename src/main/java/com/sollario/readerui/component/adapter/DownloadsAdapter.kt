/*
 * Lists downloaded editions using a single download row type, leaving the rest of the newsstand
 * behaviour to BasicNewsstandAdapter. replaceEdition drops an edition by swapping in a copy of
 * items without it, then refreshes the whole list on the UI thread. Binding adds a publication
 * name, looked up by lower-cased publication id in publicationByGuid, with the edition's own name
 * as the fallback. Errors are wrapped in a ContentException and reported through NewsstandManager.
 */
package com.sollario.readerui.component.adapter

import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.DownloadViewHolder
import java.util.Locale

class DownloadsAdapter(
    listener: View.OnClickListener?,
    listener1: View.OnClickListener?,
    listener2: ContentViewHolder.DatePickerClickListener?
) : BasicNewsstandAdapter(listener, listener1, listener2) {
    /**
     * Every position is type 3, so the inherited branches of getLayout and createViewHolder are
     * reached only if a caller passes another type.
     */
    override fun getItemViewType(position: Int): Int {
        return 3
    }

    override fun getLayout(viewType: Int): Int {
        return if(viewType == 3) R.layout.ps_item_download else super.getLayout(viewType)
    }
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewType, view)
    }

    /**
     * Removes the first item equal to edition; an edition not in the list leaves items and the
     * view unchanged.
     */
    override fun replaceEdition(edition: ReaderEdition) {
        try {
            var adapterPosition: Int = items?.indexOf(edition) ?: -1

            if (adapterPosition != -1) {
                items?.let { currentItems ->
                    items = currentItems.toMutableList().also { it.removeAt(adapterPosition) }
                    // RecyclerView change notifications must run on the main thread, so calls from
                    // other threads are posted through PSThreadManager.
                    if (Looper.myLooper() == Looper.getMainLooper())
                        notifyDataSetChanged()
                    else
                        PSThreadManager.getInstance().submitOnUiThread(::notifyDataSetChanged)
                }
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
    }

     /**
      * An entry in publicationByGuid takes precedence over the edition's own name. For example, id
      * "XYZ" is looked up as "xyz".
      */
     fun bindPublicationName(holder: DownloadViewHolder?, edition: ReaderEdition?) {
        if (holder != null && edition != null) {
           try {
               if (!TextUtils.isEmpty(edition.getPublicationId())) {
                    if (publicationByGuid?.containsKey(edition.getPublicationId().lowercase(Locale.ROOT)) == true) {
                        val pub = publicationByGuid!![edition.getPublicationId().lowercase(Locale.ROOT)] as ReaderEdition?
                        if (pub != null) {
                            holder.publicationNameView?.setText(pub.getPublicationName())
                        }
                        // Returns as soon as the key exists, even if its value is null, so the
                        // fallback to the edition's own name is skipped.
                        return
                    }
                }
                if (edition.getPublicationName() != null && edition.getPublicationName()!!.isNotEmpty()) {
                    holder.publicationNameView?.setText(edition.getPublicationName())
                }
           }catch (E: Throwable){
               val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
               contentException.setInternalException(E)
               NewsstandManager.reportException(contentException)
           }
        }
    }

    /**
     * Download rows use their own thumbnail dimension, in whole pixels.
     */
    override val thumbnailHeight: String
        get() = ReaderManagerInstance.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ps_urls_thumbnails_download_imageHeight).toString()

    override fun createViewHolder(viewType: Int, view: View): ContentViewHolder {
        return if (viewType == 3)
            DownloadViewHolder(view, mItemClickListener)
        else
            super.createViewHolder(viewType, view)
    }

    /**
     * After the base binding, only download holders also receive a publication name.
     */
    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        try {
            if (holder is DownloadViewHolder) {
                val edition: ReaderEdition? = items?.get(position)
                bindPublicationName(holder, edition)
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
    }

}
