/*
 * Repeats a callback on a java.util.Timer thread at a fixed interval. start and stop do nothing
 * when the timer is already in that state. Each start builds a fresh Timer, so a stopped timer can
 * be restarted.
 */
package com.velsarix.android

import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Runs action, handed this timer, every intervalSeconds on a Timer thread, skipping ticks while the
 * previous run is still going.
 */
class PeriodicTimer(
    private val action: (PeriodicTimer) -> Unit,
    private val intervalSeconds: Long = 1,
    private val restart: Boolean = true,
    startNow: Boolean = true
) {
    private var running = false
    private var pending = false

    private val listeners = mutableSetOf<(Unit) -> Unit>()
    private var timer: Timer? = null

    init {
        if (startNow) {
            start()
        }
    }

    fun start() {
        if (running) return
        running = true

        timer?.cancel()

        timer = Timer(PNHelpers.newTimerName())
        // Delay and period are in milliseconds: intervalSeconds 60 gives a first run after 60000
        // ms, then one every 60000 ms.
        timer!!.schedule(delay = 1000 * intervalSeconds, period = 1000 * intervalSeconds) {
            if (pending) return@schedule
            pending = true
            action(this@PeriodicTimer)
            pending = false
        }
    }

    fun stop() {
        if (!running) return
        running = false
        timer?.cancel()
        timer = null
    }
}
