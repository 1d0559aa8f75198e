package com.evrerel.flagship.features.articles.recycler.holders

import com.evrerel.flagship.features.articles.recycler.ArticleContentRecyclerAdapter
import com.evrerel.flagship.features.articles.recycler.ArticleContentView

/** A page of the article pager that shows a loaded article: its body list and that list's adapter. */
class ArticleBodyViewHolder(
    @JvmField val contentView: ArticleContentView,
    val contentAdapter: ArticleContentRecyclerAdapter
) : ScalableViewHolder(contentView)
