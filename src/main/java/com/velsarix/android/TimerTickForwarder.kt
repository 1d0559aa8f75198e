/*
 * Passes each timer tick on to the event tracker's onTimerAdvance.
 */
package com.velsarix.android

class TimerTickForwarder(private val tracker: EventTracker) : Function1<PeriodicTimer, Unit> {
    override fun invoke(timer: PeriodicTimer) {
        tracker.onTimerAdvance()
    }

}
