// Stand-in for the VWO feature-management (FME) SDK's upload worker, which no registry serves: it
// sends the stored event batches (identity.sendPendingBatches) and asks to be retried while any
// batch was refused.
package com.vwo.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import identity.sendPendingBatches
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class UploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val result = runBlocking { coroutineScope { sendPendingBatches() } }
        return if (result.allSent) Result.success() else Result.retry()
    }
}
