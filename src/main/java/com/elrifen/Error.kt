/*
 * Lists each failure case as a sealed hierarchy, so a when over Error can be exhaustive; cases
 * that carry details hold a message string.
 */
package com.elrifen

sealed class Error {
    data object AlreadyEnabled : Error()

    data object NotEnabled : Error()

    data class InvalidParameters(val message: String) : Error()

    data class InteractionRetrievalError(val message: String) : Error()

    data class InternalError(val message: String) : Error()

    data object NoNetworkConnectionError : Error()

    data class UnsupportedAndroidAPI(val message: String) : Error()
}
