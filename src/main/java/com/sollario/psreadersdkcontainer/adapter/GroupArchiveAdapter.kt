package com.sollario.psreadersdkcontainer.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Edition list of a publication group: the replica list without a first-row layout of its own
 * when both zero layouts are 0.
 */
open class GroupArchiveAdapter(
    @LayoutRes layout: Int,
    @LayoutRes loadingLayout: Int,
    @LayoutRes zeroLayout: Int,
    @LayoutRes loadingZeroLayout: Int,
    onItemClick: (Int) -> Unit,
    loadingClickListener: View.OnClickListener?,
    datePickerClickListener: ContentViewHolder.DatePickerClickListener?
) : ReplicaEditionArchiveAdapter(
    layout, loadingLayout, zeroLayout, loadingZeroLayout, onItemClick, loadingClickListener, datePickerClickListener
)
