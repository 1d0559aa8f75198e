/*
 * Loops forever, waiting BatchConfig.uploadIntervalMs between batch uploads, or 180000 ms when
 * that value is zero or negative. It stops when its coroutine is cancelled during delay.
 */
package identity

import kotlinx.coroutines.delay

object OnlineBatchUploader {
    suspend fun run() {
        while (true) {
            var interval = BatchConfig.uploadIntervalMs
            if (interval <= 0L) {
                interval = 180000L
            }
            delay(interval)
            EventBatchUploader.upload("Online time based batch uploader")
        }
    }
}
