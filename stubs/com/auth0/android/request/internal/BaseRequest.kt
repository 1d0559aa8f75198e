// Stand-in for the Auth0 Android SDK's request base (com.auth0.android.request.internal.BaseRequest):
// a request whose execute() does the call and whose threadSwitcher moves the result to the main
// thread.
package com.auth0.android.request.internal

import com.auth0.android.Auth0Exception

public abstract class BaseRequest<T, U : Auth0Exception>(public val threadSwitcher: ThreadSwitcher) {
    /** Runs the request on the calling thread; a failure is thrown as U. */
    public abstract fun execute(): T
}
