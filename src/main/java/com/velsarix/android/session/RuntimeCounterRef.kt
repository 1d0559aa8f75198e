/*
 * Timer callback that adds one to the stored "runtime" counter on each tick, starting from 0 when
 * nothing is stored.
 */
package com.velsarix.android.session

import com.velsarix.android.PeriodicTimer

internal class RuntimeCounterRef(private val session: AppLifetimeSession) : (PeriodicTimer) -> Unit {
    override fun invoke(p1: PeriodicTimer) {
        val current = this.session.store.getLong("runtime") ?: 0
        this.session.store.commitValue(key = "runtime", value = current + 1)
    }
}
