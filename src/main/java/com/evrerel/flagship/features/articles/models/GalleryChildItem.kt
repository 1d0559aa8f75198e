package com.evrerel.flagship.features.articles.models

/** One picture of a gallery shown inside an article: the gallery it belongs to and its own image. */
class GalleryChildItem(val galleryUrl: String?, val url: String?, caption: String?) : MediaItem(url, caption)
