package com.evrerel.plugins

import com.evrerel.flagship.features.articles.models.ArticleModel

/** A plugin of the article pager, told which article the reader has moved to. */
interface ArticlesActivityPlugin {
    fun onArticleSelected(article: ArticleModel)
}
