package com.dorbeza.content

import com.evrerel.flagship.features.articles.Article415Error
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.BylineModel
import com.evrerel.flagship.features.articles.models.TextItem
import com.evrerel.flagship.json.NativeContent
import com.google.gson.Gson
import com.selrator.cache.CacheManager
import com.selrator.content.ContentManagerEnvironment
import java.net.HttpURLConnection

/**
 * Gets articles (from the cache, else from the content server) and turns them into the article
 * screen's model.
 */
class LatArticleFactory(private val environment: ContentManagerEnvironment, private val cacheManager: CacheManager) {

    /** The article's content; null when [isLocalOnly] and it is not cached. */
    fun fetchContent(articleId: String, isLocalOnly: Boolean): NativeContent? {
        cacheManager.getArticle(articleId)?.let { return it }
        if (isLocalOnly) return null
        val json = try {
            environment.get("article", "id", articleId)
        } catch (e: ContentManagerEnvironment.HttpError) {
            throw if (e.code == HttpURLConnection.HTTP_UNSUPPORTED_TYPE) Article415Error(articleId) else e
        }
        return Gson().fromJson(json, NativeContent::class.java).also { cacheManager.putArticle(articleId, it) }
    }

    /** The byline (when there is one), then the text. */
    fun createArticle(content: NativeContent): ArticleModel {
        val items = ArrayList<Any>()
        content.byline?.let { items.add(BylineModel(it)) }
        content.blurb?.let { items.add(TextItem(it)) }
        return ArticleModel(content, items)
    }
}
