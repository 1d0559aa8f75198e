package com.velsarix.android

/** Starting values of a session's stored counters. */
internal object SessionDefaults {
    /** The runtime (in timer ticks) a session starts from. */
    const val initialRuntime = 0L
}
