package com.evrerel.flagship.features.articles

import android.view.View
import com.evrerel.flagship.features.articles.models.MediaItem
import com.evrerel.flagship.features.articles.models.VideoData
import com.evrerel.flagship.features.articles.recycler.ArticleItemsClickProvider

/** A tap on an article's media: a video plays, anything else opens in the media viewer. */
class MediaOnClickListener(private val item: MediaItem, private val provider: ArticleItemsClickProvider?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val click = provider?.articleItemsClick ?: return
        if (item is VideoData || item.media is VideoData) click.playVideo(item) else click.onMediaItemClick(item)
    }
}
