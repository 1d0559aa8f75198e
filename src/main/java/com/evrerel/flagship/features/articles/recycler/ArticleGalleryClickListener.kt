/*
 * Handles gallery open and close taps for ArticleContentRecyclerAdapter. GalleryHelper edits the
 * adapter's items list in place and returns a (position, count) pair, and the listener then sends
 * the matching notify calls. A position of -1 sends no notification, and exceptions are logged
 * rather than thrown.
 */
package com.evrerel.flagship.features.articles.recycler

import android.util.Log

import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem

class ArticleGalleryClickListener(val adapter: ArticleContentRecyclerAdapter) : EmbeddedGalleryClick {

    override fun onOpenClick(galleryButtonItem: GalleryButtonItem, originalGallery: GalleryParentItem) {
        try {
            var items = adapter.items
            var insertResult = adapter.galleryHelper.openGallery(galleryButtonItem, originalGallery, items)
            var insertedCount = insertResult.second
            var composedGalleryPositionStart = insertResult.first;


            // Looked up after the insertion, so this is the parent's current index.
            var closeGalleryIndex = items.indexOf(originalGallery)
            if (composedGalleryPositionStart != -1) {
                adapter.notifyItemRangeInserted(composedGalleryPositionStart, insertedCount)

                adapter.notifyItemChanged(closeGalleryIndex)
                // Rebinds the row right after the inserted block; example: start 5 with count 3
                // rebinds position 8.
                adapter.notifyItemChanged(composedGalleryPositionStart + insertedCount)
            }
        } catch (e: Exception) {
            Log.e(adapter.TAG, "onOpenClickException", e)
        }
    }

    override fun onCloseClick(originalGallery: GalleryParentItem) {
        try {
            var items = adapter.items
            var removalResult = adapter.galleryHelper.closeGallery(originalGallery, items)
            var updatedOriginalGalleryIndex = removalResult.first;
            var removedCount = removalResult.second


            var closeGalleryIndex = items.indexOf(originalGallery)
            if (updatedOriginalGalleryIndex != -1) {
                // Setting collapsed before notifying makes the rebind show the open button again.
                originalGallery.collapsed = true

                adapter.notifyItemRangeRemoved(updatedOriginalGalleryIndex, removedCount)
                adapter.notifyItemChanged(updatedOriginalGalleryIndex)
                adapter.notifyItemChanged(closeGalleryIndex)

                // Scrolls back to the parent so the collapsed gallery is in view.
                adapter.recyclerView.scrollToPosition(closeGalleryIndex)
            }

        } catch (e: Exception) {
            Log.e(adapter.TAG, "onCloseClickException", e)
        }
    }
}
