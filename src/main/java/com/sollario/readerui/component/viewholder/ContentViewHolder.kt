package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.readerui.widget.PSDownloadButton

/**
 * Row of a content list (editions, bookmarks, downloads, search results). Each view is optional:
 * a row layout holds only the ones it shows. A click on the row goes to listener.
 */
open class ContentViewHolder(view: View, listener: View.OnClickListener?) : RecyclerView.ViewHolder(view) {

    /**
     * Told when the date row is clicked; isToday is true while no earlier date is chosen.
     */
    interface DatePickerClickListener {
        fun onDatePickerClick(v: TextView, isToday: Boolean)
    }

    var rootView: View? = view.findViewById(R.id.ps_item_root) ?: view
    var imageView: ImageView? = view.findViewById(R.id.ps_item_image)
    var coverView: View? = view.findViewById(R.id.ps_item_cover)
    var titleText: TextView? = view.findViewById(R.id.ps_item_title)
    var publicationNameView: TextView? = view.findViewById(R.id.ps_item_publicationName)
    var downloadButton: PSDownloadButton? = view.findViewById(R.id.ps_item_downloadButton)
    var deleteButton: View? = view.findViewById(R.id.ps_item_deleteButton)
    var datePicker: TextView? = view.findViewById(R.id.ps_item_datePicker)
    var collectionText: TextView? = view.findViewById(R.id.ps_item_collection)
    var pageLabelText: TextView? = view.findViewById(R.id.ps_item_pageLabel)

    init {
        rootView?.setOnClickListener(listener)
    }
}
