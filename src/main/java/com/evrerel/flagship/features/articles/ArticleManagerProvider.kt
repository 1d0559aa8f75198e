package com.evrerel.flagship.features.articles

import rx.Observable

/** Gives the article manager that pages load their articles from, once it is available. */
interface ArticleManagerProvider {
    val contentObservable: Observable<out ArticleManager>
}
