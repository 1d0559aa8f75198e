package com.sollario.readerui.component.viewholder

import android.view.View

/**
 * Row of a bookmarked page; its download button shows whether the page is bookmarked.
 */
class BookmarkViewHolder(view: View, listener: View.OnClickListener?) : ContentViewHolder(view, listener)
