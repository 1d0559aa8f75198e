package com.quadator.connatixplayersdk.internal.extensions

/**
 * Told once the player has taken a new connection type; error is null on success.
 */
fun interface UpdateConnectionTypeListener {
    fun onComplete(error: Exception?)
}
