package com.sollario.readerui.component.viewholder

import android.view.View
import com.freerange360.mpp.NYDN.R

/**
 * Row shown while more content loads. A click on its loading view goes to loadingListener, and
 * its spinner turns while the adapter's spin animation is on.
 */
open class LoadingContentViewHolder(
    view: View,
    listener: View.OnClickListener?,
    loadingListener: View.OnClickListener?
) : ContentViewHolder(view, listener) {

    var spinner: View? = view.findViewById(R.id.ps_item_spinner)

    init {
        view.findViewById<View>(R.id.ps_item_loading)?.setOnClickListener(loadingListener)
    }
}
