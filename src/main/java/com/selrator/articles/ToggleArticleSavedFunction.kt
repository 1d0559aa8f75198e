/*
 * Wraps a single ArticleManager.setFavorites call for one article ID. It passes on the flag the
 * save menu computed, which is true when the article was not yet saved.
 */
package com.selrator.articles

import com.evrerel.flagship.features.articles.ArticleManager
import com.evrerel.flagship.features.articles.models.UserArticleStatus
import rx.Observable

internal class ToggleArticleSavedFunction(private val isSaved: Boolean, private val articleId: String) : (ArticleManager) -> Observable<*> {

    override fun invoke(articleManager: ArticleManager): Observable<*> {
        return articleManager.setFavorites(isSaved, listOf(articleId), UserArticleStatus.Type.FAVORITE)
    }

}
