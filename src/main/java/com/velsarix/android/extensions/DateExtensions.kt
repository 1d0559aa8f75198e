package com.velsarix.android.extensions

import java.util.Date
import java.util.concurrent.TimeUnit

/** The time from this date to other in unit (negative when other is earlier), truncated. */
fun Date.timeBetween(unit: TimeUnit, other: Date): Long =
    unit.convert(other.time - time, TimeUnit.MILLISECONDS)
