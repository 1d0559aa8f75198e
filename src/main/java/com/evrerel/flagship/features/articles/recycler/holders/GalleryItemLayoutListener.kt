package com.evrerel.flagship.features.articles.recycler.holders

import android.view.ViewTreeObserver
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import kotlin.jvm.internal.Ref

/**
 * Once a collapsed gallery's caption is laid out, cuts it to one line with "More" when it is
 * longer, keeping the cut-off rest in [overflow] for the caption's tap to show.
 */
internal class GalleryItemLayoutListener(
    private val holder: GalleryItemViewHolder,
    private val overflow: Ref.ObjectRef<Any?>,
    private val helper: RecyclerAdapterHelper
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val caption = holder.mediaCaption
        caption.viewTreeObserver.removeOnGlobalLayoutListener(this)
        caption.maxLines = 1
        if (caption.lineCount > 1) {
            overflow.element = holder.truncateText(caption, helper)
            caption.isClickable = true
        } else {
            caption.isClickable = false
        }
    }
}
