package com.selrator.articles

/** The article pager's floating-button plugin; each pager adds one for itself to its plugins. */
class ArticlesFabPlugin(private val activity: ArticlesActivity)
