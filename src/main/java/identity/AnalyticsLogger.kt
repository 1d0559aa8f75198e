package identity

import com.vwo.packages.logger.enums.LogLevelEnum

/** The SDK's log of its own events, by message key with their fields. */
object AnalyticsLogger {
    fun log(level: LogLevelEnum, key: String, fields: Map<String, Any?>) = LoggerService.log(level, "$key $fields")

    /** An error, with the fields of the call that failed. */
    fun errorLog(key: String, fields: Map<String, Any?>, call: Map<String, Any?>, report: Boolean) =
        log(LogLevelEnum.ERROR, key, fields + call + ("reported" to report))
}
