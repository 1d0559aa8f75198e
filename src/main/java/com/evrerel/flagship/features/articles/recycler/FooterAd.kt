package com.evrerel.flagship.features.articles.recycler

/** The ad shown under the article pages. */
interface FooterAd
