/*
 * An error callback that discards every Throwable it receives.
 */
package com.velsarix.android

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
