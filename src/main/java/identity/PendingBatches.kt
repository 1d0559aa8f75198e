/*
 * Sends stored event batches and returns whether all of them went out, plus how many events were
 * accepted.
 */
package identity

import kotlinx.coroutines.CoroutineScope

// Sends every stored batch and reports each event of an accepted batch to the listener.
val sendPendingBatches: suspend CoroutineScope.() -> UploadResult = {
    var allSent = true
    var sentCount = 0
    try {
        for (batch in EventBatchUploader.pendingBatches()) {
            // The first event supplies sdkKey and accountId for the whole batch. An empty batch
            // throws here, which the catch turns into allSent false.
            val first = batch.first()
            val events = batch.map { JsonUtils.gson.fromJson(it.payload, Map::class.java) }
            val sent = EventBatchUploader.sender.send(first.sdkKey, first.accountId, events)
            if (sent) {
                sentCount += batch.size
                for (event in batch) {
                    EventBatchUploader.listener?.onEventSent(event.id)
                }
            }
            // A rejected batch clears allSent, but the loop keeps sending the remaining batches.
            allSent = sent && allSent
        }
    } catch (e: Exception) {
        e.printStackTrace()
        allSent = false
    }
    UploadResult(allSent, sentCount)
}
