package com.evrerel.flagship.features.articles

import com.evrerel.flagship.features.articles.models.ArticleModel

/** Shares an article, with the text the reader selected (empty for the whole article). */
interface ArticleShareCallback {
    fun shareArticle(article: ArticleModel, selection: CharSequence)
}
