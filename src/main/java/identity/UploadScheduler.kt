/*
 * Schedules a one-shot background upload through WorkManager. It runs only while the network is
 * connected, starts after a one-minute delay, and retries with linear backoff starting at three
 * minutes.
 */
package identity

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.vwo.services.UploadWorker
import java.util.concurrent.TimeUnit

object UploadScheduler {
    fun enqueueUploadWork(context: Context) {
        val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadWorker>()
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build())
            .setInitialDelay(1, TimeUnit.MINUTES)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                3,
                TimeUnit.MINUTES
            )
            .build()

        // KEEP under the fixed unique name means that, while a matching job is still pending or
        // running, a new call leaves that job in place and drops the new request.
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "VwoUploader",
                ExistingWorkPolicy.KEEP,
                uploadWorkRequest
            )
            .enqueue()
    }
}
