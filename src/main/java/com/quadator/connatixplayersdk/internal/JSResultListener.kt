package com.quadator.connatixplayersdk.internal

/**
 * Receives the value that a script run in the player's web view evaluated to (JSON text, or null).
 */
fun interface JSResultListener {
    fun onResult(result: String?)
}
