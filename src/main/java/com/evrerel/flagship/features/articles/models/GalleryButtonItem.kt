package com.evrerel.flagship.features.articles.models

/** The open button of a collapsed gallery: its gallery and how many more pictures it opens. */
class GalleryButtonItem(val galleryParentItem: GalleryParentItem, val childrenCount: Int)
