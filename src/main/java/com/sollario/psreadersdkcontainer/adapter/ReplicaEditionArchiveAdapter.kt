package com.sollario.psreadersdkcontainer.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.freerange360.mpp.NYDN.R
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Edition list of a replica publication. The first row may use its own layouts (zeroLayout, and
 * loadingZeroLayout while it loads), which hold the date row; a tapped row gives its position to
 * onItemClick.
 */
open class ReplicaEditionArchiveAdapter(
    @LayoutRes layout: Int,
    @LayoutRes loadingLayout: Int,
    @LayoutRes private val zeroLayout: Int,
    @LayoutRes private val loadingZeroLayout: Int,
    onItemClick: (Int) -> Unit,
    loadingClickListener: View.OnClickListener?,
    datePickerClickListener: ContentViewHolder.DatePickerClickListener?
) : ArchiveAdapter(
    View.OnClickListener { v -> (v.getTag(R.id.tag_metaPosition) as? Int)?.let(onItemClick) },
    loadingClickListener ?: View.OnClickListener { },
    datePickerClickListener
) {

    init {
        primaryLayout = layout
        secondaryLayout = loadingLayout
    }

    /** The first row is type 3 (4 while loading) when it has its own layouts. */
    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        return if (position == 0 && zeroLayout != 0) type + 2 else type
    }

    override fun getLayout(type: Int): Int = when (type) {
        3 -> zeroLayout
        4 -> if (loadingZeroLayout != 0) loadingZeroLayout else zeroLayout
        else -> super.getLayout(type)
    }

    override fun createViewHolder(viewType: Int, view: View): ContentViewHolder =
        super.createViewHolder(if (viewType > 2) viewType - 2 else viewType, view)
}
