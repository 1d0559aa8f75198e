package com.evrerel.flagship.features.articles.recycler

import com.evrerel.flagship.features.articles.models.CloseGalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryChildItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem

/**
 * Opens and closes a gallery in an article's item list. An open gallery is its parent followed by
 * its other pictures and a close button. Each result is (first position changed, or -1; count).
 */
class GalleryHelper {

    /** Inserts the gallery's pictures after the first, and the close button, after the parent. */
    fun openGallery(button: GalleryButtonItem, parent: GalleryParentItem, items: ArrayList<Any>): Pair<Int, Int> {
        val index = items.indexOf(parent)
        if (index < 0 || !parent.collapsed) return Pair(-1, 0)
        val inserted = ArrayList<Any>(parent.galleryItems.drop(1))
        inserted.add(CloseGalleryButtonItem(parent))
        items.addAll(index + 1, inserted)
        parent.collapsed = false
        return Pair(index + 1, inserted.size)
    }

    /** Removes the gallery's opened pictures and its close button. */
    fun closeGallery(parent: GalleryParentItem, items: ArrayList<Any>): Pair<Int, Int> {
        val index = items.indexOf(parent)
        if (index < 0 || parent.collapsed) return Pair(-1, 0)
        var count = 0
        while (index + 1 + count < items.size) {
            val item = items[index + 1 + count]
            if (item is GalleryChildItem && item in parent.galleryItems) count++
            else {
                if (item is CloseGalleryButtonItem && item.galleryParentItem === parent) count++
                break
            }
        }
        items.subList(index + 1, index + 1 + count).clear()
        parent.collapsed = true
        return Pair(index + 1, count)
    }
}
