package com.velsarix.android

import com.velsarix.android.models.PNTrackedEvent

internal class FlushCallback(
    private val owner: EventTracker,
    private val events: ArrayList<PNTrackedEvent>,
) :
    (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        // If the request failed, resets the events so they will be retried later.
        if (result.isFailure) {
            // Failed events are appended after any events queued in the meantime.
            owner.replaceQueue(owner.queuedEvents() + events)
        }

        owner.clearPending()
        owner.sending = false
        owner.flushTimer.start()
        // More than 10 queued events trigger another flush at once instead of waiting for the
        // timer.
        if (owner.queuedEvents().isNotEmpty() && owner.queuedEvents().size > 10) {
            owner.flush()
        }
    }
}
