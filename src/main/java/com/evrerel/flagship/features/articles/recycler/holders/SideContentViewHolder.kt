package com.evrerel.flagship.features.articles.recycler.holders

import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.view.ArticleFlowableView

/** Media beside the text: the flowable wrapper, binding through the holder of the media it wraps. */
class SideContentViewHolder(view: ArticleFlowableView, private val content: ArticleContentViewHolder) :
    ArticleContentViewHolder(view) {
    override fun bind(item: Any?, position: Int, helper: RecyclerAdapterHelper) {
        this.item = item
        content.bind(item, position, helper)
    }

    override fun recycle() {
        content.recycle()
    }
}
