package identity

import com.vwo.packages.logger.enums.LogLevelEnum
import kotlinx.coroutines.coroutineScope

/** A tracked event kept until it is uploaded: its row id, account, SDK key and JSON payload. */
open class EventRecord(val id: Long, val accountId: String, val sdkKey: String, val payload: String)

class UploadResult(val allSent: Boolean, val sentCount: Int)

object BatchConfig {
    /** Time between the online uploader's runs (0: its default). */
    var uploadIntervalMs = 0L

    /** Most events in one upload. */
    var batchSize = 50
}

/** Keeps the tracked events in the SDK's database (SdkState.listener) and uploads them in batches. */
object EventBatchUploader {
    fun interface EventSender {
        fun send(sdkKey: String, accountId: String, events: List<Map<*, *>>): Boolean
    }

    fun interface EventSentListener {
        fun onEventSent(id: Long)
    }

    /** Posts a batch to the service's /events/t. */
    var sender = EventSender { sdkKey, accountId, events ->
        NetworkRepository.send("/events/t?a=$accountId&env=$sdkKey", "application/json", mapOf("ev" to events)) != null
    }
    var listener: EventSentListener? = null

    private val db get() = SdkState.listener?.dbHelper

    fun saveEvent(event: EventRecord) {
        db?.writableDatabase?.execSQL(
            "INSERT INTO fme_events (account_id, sdk_key, payload) VALUES (?, ?, ?)",
            arrayOf(event.accountId, event.sdkKey, event.payload)
        )
    }

    fun deleteEvent(id: Long) {
        db?.writableDatabase?.execSQL("DELETE FROM fme_events WHERE id = ?", arrayOf(id))
    }

    /** The stored events, oldest first, per account and key, in batches of at most BatchConfig.batchSize. */
    fun pendingBatches(): List<List<EventRecord>> {
        val events = ArrayList<EventRecord>()
        db?.readableDatabase?.rawQuery("SELECT id, account_id, sdk_key, payload FROM fme_events ORDER BY id", null)?.use {
            while (it.moveToNext()) events.add(EventRecord(it.getLong(0), it.getString(1), it.getString(2), it.getString(3)))
        }
        return events.groupBy { it.accountId to it.sdkKey }.values.flatMap { it.chunked(BatchConfig.batchSize.coerceAtLeast(1)) }
    }

    suspend fun upload(reason: String) {
        val result = coroutineScope { sendPendingBatches() }
        LoggerService.log(LogLevelEnum.DEBUG, "$reason: ${result.sentCount} events sent")
    }
}
