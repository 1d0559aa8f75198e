/*
 * Reads, from an ArticleManager, the IDs of articles marked FAVORITE and collects them into a set.
 * This is the stream that onResume forwards into savedArticlesSubject.
 */
package com.selrator.articles

import com.evrerel.flagship.features.articles.ArticleManager
import com.evrerel.flagship.features.articles.models.UserArticleStatus
import rx.Observable
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousObservable

internal object SavedArticlesSubscription : (ArticleManager) -> Observable<Set<String>> {

    override fun invoke(manager: ArticleManager): Observable<Set<String>> {
        // Statuses with a null article ID are dropped, and duplicates collapse in the HashSet.
        val favorites = (manager.getFavorites(UserArticleStatus.Type.FAVORITE) as Observable<List<UserArticleStatus>>)
                .flatMap(Func1 { statuses: List<UserArticleStatus> ->
                    ScalarSynchronousObservable.create<Set<String>>(statuses.mapNotNullTo(HashSet()) { it.articleId })
                })
        // starts with an empty set so that subscribers get a value right away
        return Observable.concat(ScalarSynchronousObservable.create<Set<String>>(emptySet()), favorites)
    }

}
