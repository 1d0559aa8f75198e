package com.evrerel.flagship.features.articles.models

/**
 * A gallery inside an article: it shows its first picture and, while [collapsed], a button that
 * opens the others ([galleryItems] holds them all, the first included) in the article's body.
 */
class GalleryParentItem(
    imageUrl: String?,
    caption: String?,
    @JvmField val title: String?,
    val galleryItems: List<GalleryChildItem>,
    media: Any? = null
) : MediaItem(imageUrl, caption, media) {
    var collapsed = true
}
