package com.evrerel.flagship.features.articles.liveblog.model

/** A live blog: its entries (HTML), newest first. */
class LiveBlogModel(val entries: List<String>)
