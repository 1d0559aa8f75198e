/*
 * Adapter for the archive list that lets callers choose the layouts for view types 1 and 2, with
 * any other type falling back to a plain text row. Thumbnail height is read from a dimension
 * resource through the reader's application context and returned as a string.
 */
package com.sollario.readerui.component.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.readerui.component.viewholder.ContentViewHolder

open class ArchiveAdapter : BasicNewsstandAdapter {

    /**
     * Layout for view type 1; the first constructor defaults it to ps_item_archive, while the
     * second constructor leaves it at 0.
     */
    @LayoutRes
    @JvmField
    var primaryLayout: Int = 0
    /**
     * Layout for view type 2; it has the same default as primaryLayout and is likewise left at 0
     * by the second constructor.
     */
    @LayoutRes
    @JvmField
    var secondaryLayout: Int = 0

    /**
     * This constructor never supplies a date picker listener; it passes null to the parent.
     */
    constructor( @LayoutRes primaryLayout: Int = R.layout.ps_item_archive,
                 @LayoutRes secondaryLayout: Int = R.layout.ps_item_archive,
                 listener: View.OnClickListener,
                 loadingClickListener: View.OnClickListener):super(listener, loadingClickListener,null){
        this.primaryLayout = primaryLayout
        this.secondaryLayout = secondaryLayout
    }

    constructor(
        listener: View.OnClickListener,
        loadingClickListener: View.OnClickListener,
        datePickerClickListener: ContentViewHolder.DatePickerClickListener?
    ):super(listener, loadingClickListener,datePickerClickListener)

    /**
     * Type 1 gives primaryLayout, type 2 gives secondaryLayout, and anything else, such as 0 or 3,
     * gives view_simple_text.
     */
    override fun getLayout(type: Int): Int {
        return when (type) {
            1 -> primaryLayout
            2 -> secondaryLayout
            else -> R.layout.view_simple_text
        }
    }
    /**
     * The pixel size is rendered as decimal text; for example, 240 becomes "240".
     */
    final override val thumbnailHeight: String get() {
        val reader = ReaderManagerInstance.getInstance()
        val context = reader?.applicationContext
        val size = context?.resources
            ?.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_archive_imageHeight)
        return size.toString()
    }
}
