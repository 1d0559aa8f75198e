package com.evrerel.flagship.features.articles

import com.evrerel.flagship.features.articles.models.TopicToFollow
import java.util.Date

/** What the article pager asks of its host: saving, topics to follow and read marks. */
interface ArticlesListener {
    val isSaveEnabled: Boolean
    fun getTopicToFollow(directory: String?): TopicToFollow?
    fun followTopic(id: String, name: String)
    fun markArticleRead(articleId: String?, timestamp: Date?)
}
