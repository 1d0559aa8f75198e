package com.evrerel.flagship.features.articles.tracking

/** Tracks the articles the pager shows. */
interface ArticleTracker
