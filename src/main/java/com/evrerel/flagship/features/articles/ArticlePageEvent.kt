package com.evrerel.flagship.features.articles

import com.evrerel.flagship.features.articles.models.ArticleModel

/** Told when the pager settles on another article. */
interface ArticlePageEvent {
    fun onArticlePageChanged(position: Int, articleContent: ArticleModel, id: String)
}
