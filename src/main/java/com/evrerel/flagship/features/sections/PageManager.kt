package com.evrerel.flagship.features.sections

import rx.Observable

interface PageManager {
    /** The app's pages. */
    val pages: Observable<*>

    /** The section's content now, then again each time it changes. */
    fun observeSection(sectionPath: String?): Observable<*>

    /** Fetches the section's content again. */
    fun refreshSection(sectionId: String?, canceledOnTouch: Boolean): Observable<*>
}
