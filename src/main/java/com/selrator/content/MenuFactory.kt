package com.selrator.content

import rx.Observable

interface MenuFactory {
    /** The sections menu at the given depth, as one list of menu items. */
    fun createMenu(level: Int): Observable<*>
}
