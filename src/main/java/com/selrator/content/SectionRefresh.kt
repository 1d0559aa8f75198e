package com.selrator.content

import android.util.Log
import com.evrerel.flagship.features.sections.model.Section
import com.google.gson.Gson
import rx.Observable
import rx.functions.Func1
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Fetches a section's content from the content server and caches it. A failed fetch gives null
 * (see [SectionRefreshError]).
 */
class SectionRefresh(private val manager: ContentManager, private val sectionId: String, canceledOnTouch: Boolean) :
    Callable<Section?> {
    override fun call(): Section? = try {
        Gson().fromJson(manager.environment.get("section", "path", sectionId), Section::class.java)
            .also { manager.cacheManager.putSection(sectionId, it) }
    } catch (e: IOException) {
        Log.w("ContentManager", "Refresh of $sectionId failed", e)
        null
    }
}

/** A failed refresh falls back to the cached content; with none cached it fails. */
class SectionRefreshError(private val manager: ContentManager, private val sectionId: String, canceledOnTouch: Boolean) :
    Func1<Section?, Observable<Section?>> {
    override fun call(page: Section?): Observable<Section?> {
        val result = page ?: manager.cacheManager.getSection(sectionId)
        return if (result != null) Observable.just(result)
        else Observable.error(IOException("Section $sectionId could not be loaded"))
    }
}
