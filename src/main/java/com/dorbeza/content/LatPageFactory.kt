package com.dorbeza.content

import android.content.Context
import com.dorbeza.LatApp
import com.evrerel.flagship.features.sections.model.Section
import rx.Observable

/** The app's pages: one per section of the sections bar. */
class LatPageFactory(val context: Context) {
    val pages: Observable<List<Section>>
        get() = Observable.fromCallable {
            (context.applicationContext as LatApp).configManager.sectionsBarConfig.sections.map { Section(it.sectionPath) }
        }
}
