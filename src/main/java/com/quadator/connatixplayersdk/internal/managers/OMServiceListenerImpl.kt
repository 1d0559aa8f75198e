package com.quadator.connatixplayersdk.internal.managers

import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.omsdk.OMServiceListener

/**
 * Once the measurement session has started, the views queued as friendly obstructions are handed
 * to it.
 */
internal class OMServiceListenerImpl(private val player: ConnatixPlayer) : OMServiceListener {
    override fun onAdSessionStarted() {
        player.flushFriendlyObstructions()
    }
}
