package com.quadator.connatixplayersdk.internal.extensions

import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.models.ConnectionType

/**
 * Update the Player state to the specified [ConnectionType].
 *
 * @param connectionType The connection type to set.
 * @param completion A closure called after the connection type is updated, containing any error.
 */
internal fun ConnatixPlayer.updateConnectionType(connectionType: ConnectionType, completion: UpdateConnectionTypeListener? = null) {
    val connectionTypeValue: Int = connectionType.value
    // Queued before the script is dispatched, so the completion is already registered whatever the
    // page does next.
    this.jsConsoleListenerQueue.add(ConnatixPlayer.ConsoleListener(listener = completion, value = connectionTypeValue))
    this.onDispatchWebView("window.player.updateConnectionType(${connectionTypeValue});") {
        // Only a non-null error reaches the completion here.
        it?.let { error ->
            // forward error
            this.onForwardErrorToUser(error = error, completion = completion)
        }
    }
}
