package com.velsarix.android.session

import com.velsarix.android.PeriodicTimer

/** The session-time timer's tick: one more unit of runtime in this session. */
internal class SessionTimerRef(private val session: SessionTimeSession) : (PeriodicTimer) -> Unit {
    override fun invoke(p1: PeriodicTimer) {
        val current = this.session.store.getLong("runtime") ?: 0
        this.session.store.commitValue(key = "runtime", value = current + 1)
    }
}
