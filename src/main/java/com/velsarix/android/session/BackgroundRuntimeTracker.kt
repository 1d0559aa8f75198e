/*
 * Timer callback that resets the session store's "runtime" entry to SessionDefaults.initialRuntime
 * on every tick.
 */
package com.velsarix.android.session

import com.velsarix.android.PeriodicTimer
import com.velsarix.android.SessionDefaults

internal class BackgroundRuntimeTracker(private val session: SessionTimeSession) : (PeriodicTimer) -> Unit {
    override fun invoke(p1: PeriodicTimer) {
        this.session.store.commitValue(key = "runtime", value = SessionDefaults.initialRuntime)
    }
}
