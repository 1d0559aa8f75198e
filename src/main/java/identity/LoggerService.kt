/*
 * Writes the SDK's messages to logcat under the VWO tag, at the priority that matches their level.
 */
package identity

import android.util.Log
import com.vwo.packages.logger.enums.LogLevelEnum

/** The SDK's log, to logcat under the "VWO" tag. */
object LoggerService {
    fun log(level: LogLevelEnum, message: String) {
        // As an expression, this when must cover every LogLevelEnum constant, so a new level won't
        // compile until it is mapped here.
        val priority = when (level) {
            LogLevelEnum.TRACE -> Log.VERBOSE
            LogLevelEnum.DEBUG -> Log.DEBUG
            LogLevelEnum.INFO -> Log.INFO
            LogLevelEnum.WARN -> Log.WARN
            LogLevelEnum.ERROR -> Log.ERROR
        }
        Log.println(priority, "VWO", message)
    }
}
