package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.TextView
import com.freerange360.mpp.NYDN.R

/**
 * Row of a popup (article) page or of a search result, with a line of its text.
 */
class PopupViewHolder(view: View, listener: View.OnClickListener?) : ContentViewHolder(view, listener) {
    var textView: TextView? = view.findViewById(R.id.ps_item_text)
}
