/*
 * Newsstand adapter for magazines that supplies magazine layouts and a magazine thumbnail height,
 * leaving everything else to BasicNewsstandAdapter.
 */
package com.sollario.readerui.component.adapter

import android.view.View
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.readerui.component.viewholder.ContentViewHolder

class MagazinesAdapter(
    listener: View.OnClickListener?,
    listener1: View.OnClickListener?,
    listener2: ContentViewHolder.DatePickerClickListener?
) : BasicNewsstandAdapter(listener, listener1, listener2) {

    /**
     * Type 2 uses the magazine loading layout; unknown types fall back to simple text.
     */
    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.ps_item_magazine
            2 -> R.layout.ps_item_magazine_loading
            else -> R.layout.view_simple_text
        }
    }

    /**
     * Thumbnail height in pixels from the magazine dimension.
     */
    override val thumbnailHeight: String
        get() = ReaderManagerInstance.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ps_urls_thumbnails_magazines_imageHeight).toString()

}
