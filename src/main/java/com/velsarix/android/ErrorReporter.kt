/*
 * Adapts PushSDK.handleError so it can be passed as a Throwable-consuming function.
 */
package com.velsarix.android

class ErrorReporter(private val sdk: PushSDK) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        sdk.handleError(e)
    }
}
