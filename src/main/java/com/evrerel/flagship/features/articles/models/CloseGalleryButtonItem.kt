package com.evrerel.flagship.features.articles.models

/** The close button under an opened gallery's pictures. */
class CloseGalleryButtonItem(val galleryParentItem: GalleryParentItem)
