package com.evrerel.flagship.features.articles.models

/** A video in an article: who hosts it ("youtube", "vimeo" or another) and its address. */
class VideoData(val provider: String?, val videoUrl: String?, imageUrl: String? = null, caption: String? = null) :
    MediaItem(imageUrl, caption)
