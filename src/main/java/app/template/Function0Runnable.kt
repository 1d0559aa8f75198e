/*
 * Wraps a Function0 so it can run as a Runnable; run calls the function once and discards its
 * result.
 */
package app.template

import kotlin.jvm.functions.Function0

class Function0Runnable(val kind: Int, val function: Function0<*>) : Runnable {

    override fun run() {
        // Every kind, 0 through 15 or any other value, takes the same call.
        when (kind) {
            0 -> function()
            1 -> function()
            2 -> function()
            3 -> function()
            4 -> function()
            5 -> function()
            6 -> function()
            7 -> function()
            8 -> function()
            9 -> function()
            10 -> function()
            11 -> function()
            12 -> function()
            13 -> function()
            14 -> function()
            15 -> function()
            else -> function()
        }
    }
}
