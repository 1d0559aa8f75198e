package com.velsarix.android

/**
 * Whether an event tracker may send now: sending pauses after a failed send and resumes when the
 * connection comes back.
 */
class EventDispatcher {
    @Volatile
    var paused = false
        private set

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }
}
