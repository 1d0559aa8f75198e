package com.evrerel.flagship.features.articles

/** The server no longer serves the article in a form the app can show (HTTP 415). */
class Article415Error(val articleId: String) : Exception("Article $articleId is not available")
