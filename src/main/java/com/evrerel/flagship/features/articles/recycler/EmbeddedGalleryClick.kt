package com.evrerel.flagship.features.articles.recycler

import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem

/** Opens a gallery's pictures in an article's body, or closes them again. */
interface EmbeddedGalleryClick {
    fun onOpenClick(galleryButtonItem: GalleryButtonItem, originalGallery: GalleryParentItem)
    fun onCloseClick(originalGallery: GalleryParentItem)
}
