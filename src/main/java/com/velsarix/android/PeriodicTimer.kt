package com.velsarix.android

import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Runs action every intervalSeconds on a Timer thread, skipping ticks until the previous run calls
 * its completion callback.
 */
internal class PeriodicTimer(
    private val action: (() -> Unit) -> Unit,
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
        // Called by the action once its work is done
        val onComplete: () -> Unit = {
            pending = false
        }
        // Delay and period are in milliseconds: an interval of 60 gives 60000 ms.
        timer!!.schedule(delay = 1000 * intervalSeconds, period = 1000 * intervalSeconds) {
            if (pending) return@schedule
            pending = true
            action(onComplete)
        }
    }

    fun stop() {
        if (!running) return
        running = false
        timer?.cancel()
        timer = null
    }
}
