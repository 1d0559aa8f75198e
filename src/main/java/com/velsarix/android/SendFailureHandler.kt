/*
 * Handles a failed send by logging it, then passing it on.
 */
package com.velsarix.android

class SendFailureHandler(private val callback: (Result<Any?>) -> Unit, private val tracker: EventTracker) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Log.error("[${EventTracker.TAG}] Send failed: $e")
        val failure = Result.failure<Any?>(e)
        // The callback receives the failure before the tracker is told through onSendFailed.
        callback(failure)
        tracker.onSendFailed(e)
    }
}
