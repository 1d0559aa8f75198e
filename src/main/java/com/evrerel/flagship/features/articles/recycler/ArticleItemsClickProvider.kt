package com.evrerel.flagship.features.articles.recycler

/** Gives the handler of taps on article items. */
interface ArticleItemsClickProvider {
    val articleItemsClick: ArticleItemsClick
}
