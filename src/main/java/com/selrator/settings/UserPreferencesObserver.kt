package com.selrator.settings

import rx.Observable

/**
 * Implemented by an application that downloads content for offline reading: emits true while a
 * download runs and false when it ends.
 */
interface UserPreferencesObserver {
    val downloadStateSubject: Observable<Boolean>
}
