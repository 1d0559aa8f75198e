/*
 * Declares saving and reading favorites by filter type and fetching articles; each call returns an
 * Observable<*>, so emitted values arrive untyped.
 */
package com.evrerel.flagship.features.articles

import com.evrerel.flagship.features.articles.models.UserArticleStatus
import rx.Observable

interface ArticleManager {
    fun setFavorites(isAdd: Boolean, favoriteIds: List<String>, filterType: UserArticleStatus.Type): Observable<*>

    fun getFavorites(filterType: UserArticleStatus.Type): Observable<*>

    fun fetchArticle(useAtt: Boolean, postId: String, isLocalOnly: Boolean): Observable<*>
}
