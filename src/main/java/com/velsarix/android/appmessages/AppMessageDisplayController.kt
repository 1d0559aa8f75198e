package com.velsarix.android.appmessages

import com.velsarix.android.models.PNAppMessage
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Shows the waiting in-app message once nothing blocks it. Blockers are named reasons to wait
 * (such as "DeferredDisplay"); whoever adds one removes it and calls evaluateDisplay again.
 */
class AppMessageDisplayController(private val display: (PNAppMessage) -> Unit) {
    val displayBlockers: MutableSet<String> = CopyOnWriteArraySet()
    @Volatile
    var waitingMessage: PNAppMessage? = null

    fun evaluateDisplay() {
        if (displayBlockers.isNotEmpty()) return
        val message = synchronized(this) { waitingMessage.also { waitingMessage = null } } ?: return
        display(message)
    }
}
