/*
 * Wraps each subscriber so the listener is told of a start as soon as the operator is applied, and
 * of at most one end, whichever of completion, error or unsubscription comes first.
 */
package com.selrator.content

import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tells [listener] when a subscription to the tracked operation starts and when it ends (completed,
 * failed or unsubscribed), once each.
 */
class TrackingOperator<T>(private val trackId: String, private val listener: TrackListener) : Observable.Operator<T, T> {

    interface TrackListener {
        fun onTrackStarted(trackId: String)
        fun onTrackEnded(trackId: String)
    }

    override fun call(child: Subscriber<in T>): Subscriber<in T> {
        // The flag keeps a second end, such as unsubscription after completion, from reaching the
        // listener.
        val ended = AtomicBoolean()
        val end = { if (ended.compareAndSet(false, true)) listener.onTrackEnded(trackId) }
        listener.onTrackStarted(trackId)
        // Unsubscription bypasses onError and onCompleted, so it ends the track through this hook.
        child.add(Subscriptions.create { end() })
        return object : Subscriber<T>(child) {
            override fun onNext(t: T) = child.onNext(t)

            override fun onError(e: Throwable) {
                end()
                child.onError(e)
            }

            override fun onCompleted() {
                end()
                child.onCompleted()
            }
        }
    }
}
