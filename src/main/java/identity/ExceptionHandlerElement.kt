/*
 * Coroutine context element stored under the CoroutineExceptionHandler key; it forwards each
 * uncaught exception from coroutines that carry it to the given AliasErrorHandler.
 */
package identity

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ExceptionHandlerElement(val reporter: AliasErrorHandler) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        reporter(exception)
    }
}
