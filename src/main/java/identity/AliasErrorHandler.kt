/*
 * Logs a thrown error, then resumes the waiting coroutine with a failed result instead of
 * rethrowing.
 */
package identity

import com.vwo.packages.logger.enums.LogLevelEnum
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AliasErrorHandler(private val continuation: Continuation<Pair<Boolean, String>>) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        // A null message is logged as the text "null".
        AnalyticsLogger.log(LogLevelEnum.ERROR, "ALIAS_NETWORK_SDK_ERROR", mapOf("err" to ex.message.toString()))
        continuation.resume(Pair(false, "Exception: ${ex.message}"))
    }
}
