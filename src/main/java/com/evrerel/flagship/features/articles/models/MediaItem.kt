package com.evrerel.flagship.features.articles.models

/**
 * An image or other media in an article's body: its picture, its caption and, for media that
 * open something (a gallery, an image viewer, a video), the object it opens.
 */
open class MediaItem(val imageUrl: String?, val caption: String? = null, val media: Any? = null)
