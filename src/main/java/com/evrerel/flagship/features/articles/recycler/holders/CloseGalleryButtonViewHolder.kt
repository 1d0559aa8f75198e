/*
 * Shows a close-gallery control in an article list and keeps it hidden until RecyclerAdapterHelper
 * runs the callback this holder registers. Binding hides both views, stores a callback on the
 * helper that reveals them, and wires the click to helper.closeGallery with the gallery parent and
 * this item; unbind hides them again.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.models.CloseGalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper

class CloseGalleryButtonViewHolder(view: View) : ArticleContentViewHolder(view) {

    private val closeGalleryButtonBar: View = view.requireViewById(R.id.close_gallery_button_bar)
    private val closeGalleryButton: View = view.requireViewById(R.id.close_gallery_button)

    override fun bind(
        item: Any?,
        position: Int,
        recyclerAdapterHelper: RecyclerAdapterHelper
    ) {
        this.item = item

        // The item is stored before this check, so a holder bound to another item type keeps that
        // item but gets no listener or callback.
        if (item !is CloseGalleryButtonItem) return

        val galleryParentItem: GalleryParentItem = item.galleryParentItem
        closeGalleryButtonBar.visibility = View.INVISIBLE
        closeGalleryButton.visibility = View.INVISIBLE

        // The helper holds a single callback property, so each bind replaces whichever holder
        // registered last.
        recyclerAdapterHelper.closeGalleryButtonCallback = {
            closeGalleryButtonBar.visibility = View.VISIBLE
            closeGalleryButton.visibility = View.VISIBLE
        }

        closeGalleryButton.setOnClickListener {
            recyclerAdapterHelper.closeGallery(galleryParentItem, item)
        }
    }

    override fun unbind() {
        closeGalleryButtonBar.visibility = View.INVISIBLE
        closeGalleryButton.visibility = View.INVISIBLE
    }
}
