/*
 * Puts an event back on the tracker's queue when its send result is a failure.
 */
package com.velsarix.android

import com.velsarix.android.models.PNTrackedEvent

class FailedEventRequeuer(private val tracker: EventTracker, private val event: PNTrackedEvent) : Function1<Result<Any?>, Unit> {
    override fun invoke(result: Result<Any?>) {
        if (result.isFailure) {
            // The event goes in front of what is already queued. For example, event a with queue
            // [b, c] gives [a, b, c]. A success changes nothing.
            tracker.replaceQueue(listOf(event) + tracker.queuedEvents())
        }
    }

}
