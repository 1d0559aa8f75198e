/*
 * Declares the callbacks that an article's body item holders call on taps: following a topic,
 * opening links, interactive content, favorites, galleries, video, media and Instagram posts.
 * Holders reach an implementation through an ArticleItemsClickProvider, which
 * RecyclerAdapterHelper keeps as articleFragment.
 */
package com.evrerel.flagship.features.articles.recycler

import com.evrerel.flagship.features.articles.models.InstagramPlayableItem
import com.evrerel.flagship.features.articles.models.MediaItem
import com.evrerel.flagship.features.articles.models.TopicToFollow

/** What a tap on an item of an article's body does. */
interface ArticleItemsClick {
    fun getTopicToFollow(directory: String?): TopicToFollow?
    fun followTopic(id: String, name: String)
    fun openInteractiveContent(interactiveContentUrl: String)
    fun openFavorites(selectedIndex: Int, sectionName: String, urls: ArrayList<*>)
    fun openExternalLink(url: String)
    fun openArticleLink(url: String)
    fun playVideo(mediaItem: MediaItem)
    fun onMediaItemClick(mediaItem: MediaItem)
    fun openGallery(galleryUrl: String?, selectedUrl: String?)
    fun onInstagramClick(item: InstagramPlayableItem)
}
