/*
 * Ignores id, code and body, logs the send, and reports Result.success(true) to the wrapped
 * callback.
 */
package com.velsarix.android

internal class SendSuccessCallback(private val callback: (Result<Boolean>) -> Unit) :
    (String, Int, String?) -> Unit {
    override fun invoke(id: String, code: Int, body: String?) {
        Logger.debug("[${EventTracker.TAG}] Send successful")
        callback(Result.success(true))
    }
}
