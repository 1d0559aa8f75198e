package identity

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The one thread the SDK's event requests run on, made on first use. */
object SchedulerHolder {
    lateinit var executor: ExecutorService

    @Synchronized
    fun ensureInitialized() {
        if (!::executor.isInitialized) executor = Executors.newSingleThreadExecutor()
    }
}
