package com.velsarix.android

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells its listeners, after each session heartbeat, whether that heartbeat started a new session.
 */
class SessionStateNotifier {
    val listeners = CopyOnWriteArraySet<(Boolean) -> Unit>()

    fun notify(isNewSession: Boolean) {
        for (listener in listeners) listener(isNewSession)
    }
}
