package com.evrerel.flagship.features.articles.recycler

import com.evrerel.flagship.features.articles.AdView

/** Holder of an ad among an article's items. */
class AdViewHolder(val adView: AdView) : ArticleContentViewHolder(adView.view)
