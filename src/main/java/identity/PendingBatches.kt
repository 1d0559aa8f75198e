package identity

import kotlinx.coroutines.CoroutineScope

// Sends every stored batch and reports each event of an accepted batch to the listener.
val sendPendingBatches: suspend CoroutineScope.() -> UploadResult = {
    var allSent = true
    var sentCount = 0
    try {
        for (batch in EventBatchUploader.pendingBatches()) {
            // An empty batch throws here, which stops the remaining batches and reports failure.
            val first = batch.first()
            val events = batch.map { JsonHelper.parser.fromJson(Map::class.java, it.d) }
            val sent = EventBatchUploader.sender.send(first.c, first.b, events)
            if (sent) {
                sentCount += batch.size
                for (event in batch) {
                    EventBatchUploader.listener?.onEventSent(event.a)
                }
            }
            // A failed batch does not stop later ones. It only clears allSent.
            allSent = sent && allSent
        }
    } catch (e: Exception) {
        e.printStackTrace()
        allSent = false
    }
    UploadResult(allSent, sentCount)
}
