package com.evrerel.flagship.features.articles

import android.util.SparseArray
import android.view.ViewGroup
import com.evrerel.flagship.features.articles.models.ArticleModel

/** Places ads between an article's items: where they go (by position) and the view of each. */
interface AdInjector {
    fun isAdBlocked(): Boolean
    fun createAdView(parent: ViewGroup): AdView
    fun createAdViewInfos(articleModel: ArticleModel): SparseArray<AdViewInfo>
    fun getAdViewInfos(articleModel: ArticleModel): SparseArray<AdViewInfo>
}
