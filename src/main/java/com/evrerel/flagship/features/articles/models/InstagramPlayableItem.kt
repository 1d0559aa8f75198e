package com.evrerel.flagship.features.articles.models

/** An Instagram post: its picture and caption, and those of its mobile version when it has one. */
class InstagramPlayableItem(
    @JvmField val imageUrl: String?,
    @JvmField val caption: String?,
    @JvmField val mobileImageUrl: String?,
    @JvmField val mobileCaption: String?,
    @JvmField val url: String?
) {
    @JvmField val hasMobileUrl: Boolean = !mobileImageUrl.isNullOrEmpty()
}
