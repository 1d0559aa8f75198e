package com.velsarix.android

import com.velsarix.android.enums.PNTrackedEventAction
import com.velsarix.android.http.HttpClient
import com.velsarix.android.http.HttpRequest
import com.velsarix.android.http.HttpRequestBuilder
import com.velsarix.android.http.JsonPayload
import com.velsarix.android.http.RequestType
import com.velsarix.android.models.PNTrackedEvent
import com.velsarix.android.networking.ConnectionRestoredNotifier
import com.velsarix.android.util.toJsonElement
import java.io.IOException
import java.util.Date
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject

/**
 * Sends the SDK's tracked events to endpoint. An event is sent at once when it can be; otherwise
 * (no endpoint, sending paused after a failure, a flush under way) it waits in a queue that is kept
 * in the preferences and flushed by a 10 second timer.
 */
class EventTracker internal constructor(
    internal val settingsManager: PNSettingsManager,
    private val endpoint: String?,
    private val client: HttpClient,
) {
    companion object {
        const val TAG = "EventTracker"
    }

    @JvmField
    val dispatcher = EventDispatcher()
    private var queue: ArrayList<PNTrackedEvent> by TrackedEventQueueObserver(this, storedQueue())
    private val pending = ArrayList<PNTrackedEvent>()
    @Volatile
    var sending = false
    internal val flushTimer = PeriodicTimer(TimerTickForwarder(this), 10L)

    init {
        ConnectionRestoredNotifier.debouncer.subscribers.add(this)
    }

    private fun storedQueue(): ArrayList<PNTrackedEvent> {
        val stored = PreferenceStore.readString(settingsManager.store, "_pnTrackedEventQueue") ?: return ArrayList()
        return runCatching {
            settingsManager.json.decodeFromString(ArraySerializer(PNTrackedEvent.serializer()), stored).toCollection(ArrayList())
        }.getOrElse { ArrayList() }
    }

    fun queuedEvents(): List<PNTrackedEvent> = queue

    @Synchronized
    fun replaceQueue(events: List<PNTrackedEvent>) {
        queue = ArrayList(events)
    }

    @Synchronized
    fun clearPending() {
        pending.clear()
    }

    fun track(action: PNTrackedEventAction, data: Map<String, Any>? = null) {
        val event = PNTrackedEvent(PNHelpers.generateId(), action, Date().time, data?.let { toJsonElement(it) as JsonObject })
        synchronized(this) {
            if (endpoint == null || dispatcher.paused || sending) {
                replaceQueue(queue + event)
                return
            }
        }
        val requeue = FailedEventRequeuer(this, event)
        send(listOf(event), SendSuccessCallback(requeue), SendFailureHandler(requeue, this))
    }

    /** Sends every queued event in one request; the flush timer waits until the answer is in. */
    fun flush() {
        val events: ArrayList<PNTrackedEvent>
        synchronized(this) {
            if (sending || endpoint == null || dispatcher.paused || queue.isEmpty()) return
            sending = true
            events = ArrayList(queue)
            pending.addAll(events)
            queue = ArrayList()
        }
        flushTimer.stop()
        val done = FlushCallback(this, events)
        // A failed send only ever hands the callback a failure, so its result type does not matter.
        @Suppress("UNCHECKED_CAST")
        send(events, SendSuccessCallback(done), SendFailureHandler(done as (Result<Any?>) -> Unit, this))
    }

    fun onSendFailed(e: Throwable) {
        dispatcher.pause()
    }

    fun onTimerAdvance() {
        flush()
    }

    fun onConnectionRestored() {
        flushTimer.start()
    }

    private fun send(events: List<PNTrackedEvent>, success: (String, Int, String?) -> Unit, failure: (Throwable) -> Unit) {
        val builder = HttpRequestBuilder(endpoint!!, RequestType.POST)
        builder.body = JsonPayload(settingsManager.json.encodeToString(ListSerializer(PNTrackedEvent.serializer()), events))
        val request = HttpRequest(builder)
        client.execute(request, object : kotlin.jvm.functions.Function3<Int, Map<String, List<String>>, String, Unit> {
            override fun invoke(code: Int, headers: Map<String, List<String>>, body: String) = success(request.requestId, code, body)
        }, object : kotlin.jvm.functions.Function1<Exception?, Unit> {
            override fun invoke(e: Exception?) = failure(e ?: IOException("Send failed. ${request.description}"))
        })
    }
}
