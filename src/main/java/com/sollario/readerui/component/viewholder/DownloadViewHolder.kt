package com.sollario.readerui.component.viewholder

import android.view.View

/**
 * Row of the downloaded editions list; the publication name is bound by the downloads adapter.
 */
class DownloadViewHolder(view: View, listener: View.OnClickListener?) : ContentViewHolder(view, listener)
