package com.selrator.content

import com.dorbeza.content.LatArticleFactory
import com.evrerel.flagship.json.NativeContent
import rx.Observable
import rx.Subscriber

/**
 * Emits the article's content: the cached copy, else (unless [isLocalOnly]) the server's. A local
 * miss completes with nothing.
 */
class ArticleFetcher(
    private val factory: LatArticleFactory,
    private val postId: String,
    useAtt: Boolean,
    private val isLocalOnly: Boolean,
) : Observable.OnSubscribe<NativeContent> {
    override fun call(subscriber: Subscriber<in NativeContent>) {
        try {
            val content = factory.fetchContent(postId, isLocalOnly)
            if (subscriber.isUnsubscribed) return
            if (content != null) subscriber.onNext(content)
            subscriber.onCompleted()
        } catch (e: Exception) {
            if (!subscriber.isUnsubscribed) subscriber.onError(e)
        }
    }
}
