package com.evrerel.flagship.features.articles.tracking

/** Marks a host that tracks the articles shown in it. */
interface ArticleTrackerProvider
