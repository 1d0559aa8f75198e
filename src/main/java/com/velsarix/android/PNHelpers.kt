package com.velsarix.android

import android.content.res.Resources
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Small helpers of the SDK.
 */
object PNHelpers {
    private val timerCount = AtomicInteger()

    /** A new random id (a UUID string). */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    /** A name for a new timer thread, numbered in creation order. */
    fun newTimerName(): String = "PNTimer-${timerCount.incrementAndGet()}"

    /** dp in pixels on this device's screen. */
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
