package com.selrator.content

import android.util.Log
import com.evrerel.flagship.features.sections.model.Section
import com.evrerel.flagship.json.NativeContent
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.functions.Func1

/** Passes the broadcasts of one section path. */
class SectionFilter(private val sectionPath: String) : Func1<String, Boolean> {
    override fun call(path: String) = path == sectionPath
}

/** Maps a broadcast section path to the section's cached content. */
class ObserveArticleMapper(private val manager: ContentManager) : Func1<String, Section?> {
    override fun call(path: String) = manager.cacheManager.getSection(path)
}

class NonNullFilter : Func1<Any?, Boolean> {
    override fun call(value: Any?) = value != null
}

class SectionRefreshFilter : Func1<Section?, Boolean> {
    override fun call(page: Section?) = page != null
}

/** The articles of a refreshed section. */
class SectionPageFilter : Func1<Any?, Observable<NativeContent>> {
    override fun call(page: Any?): Observable<NativeContent> = Observable.from((page as Section).items)
}

/** Downloads one article of a synced section, so that it reads offline. */
class SectionPageSync(private val manager: ContentManager, private val sync: com.selrator.sync.SyncSettings.SectionSync) :
    Func1<NativeContent, Observable<*>> {
    override fun call(article: NativeContent): Observable<*> =
        if (sync.enabled) manager.fetchArticle(true, article.id, false) else Observable.empty<Any>()
}

/** Announces a refreshed section to the observers of its path. */
class SectionRefreshFinish(private val manager: ContentManager, private val sectionId: String) : Action1<Section?> {
    override fun call(page: Section?) = SectionBroadcastRunnable(manager, sectionId).run()
}

/** The end of one favorite change; only failures are of interest. */
class FavoriteResultSubscriber : Subscriber<Any?>() {
    override fun onNext(value: Any?) {}

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        Log.w("ContentManager", "Favorite change failed", e)
    }
}
