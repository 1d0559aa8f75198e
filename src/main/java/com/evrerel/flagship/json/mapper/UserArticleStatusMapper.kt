package com.evrerel.flagship.json.mapper

import com.evrerel.flagship.features.articles.models.ArticleModel

object UserArticleStatusMapper {
    /** The path the saved article is opened by. */
    fun urlPath(article: ArticleModel): String? = article.nativeContent.urlPath
}
