package com.sollario.readerui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates picked in the calendar are UTC midnights, so both formats read them in UTC.
 */
object DateUtils {

    /**
     * The day as the content database stores edition dates (yyyy-MM-dd).
     */
    fun sqlFormat(timestamp: Long): String? = format("yyyy-MM-dd", timestamp)

    /**
     * The day as the date chip shows it.
     */
    fun formatDate(timestamp: Long): String? = format("d MMM yyyy", timestamp)

    private fun format(pattern: String, timestamp: Long): String? {
        val format = SimpleDateFormat(pattern, Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(timestamp))
    }
}
