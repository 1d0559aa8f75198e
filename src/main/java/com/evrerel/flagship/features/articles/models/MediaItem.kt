package com.evrerel.flagship.features.articles.models

/**
 * An image or other media in an article's body: its picture, its caption and, for media that
 * open something (a gallery, an image viewer, a video), the object it opens. [type] ("video" or
 * another kind) names the media in a title over it when [showTypeTitle] is set.
 */
open class MediaItem @JvmOverloads constructor(
    @JvmField val imageUrl: String?,
    @JvmField val caption: String? = null,
    @JvmField val media: Any? = null
) {
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var photoCredit: String = ""
    @JvmField var type: String? = null
    @JvmField var showTypeTitle = false
}
