package com.evrerel.flagship.features.articles.liveblog.model

/** The live blog page to go to. */
enum class LiveBlogQuery { Next, Prev, First, Last }
